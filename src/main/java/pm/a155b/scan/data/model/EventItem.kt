package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class EventItem(
    @SerializedName("id") val id: String,
    @SerializedName("title") val title: String,
    @SerializedName("location") val location: String? = null
) : Serializable
