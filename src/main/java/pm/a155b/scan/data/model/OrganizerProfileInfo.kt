/*
 * Holds an organizer's id and company name from JSON, both declared as non-null strings.
 */
package pm.a155b.scan.data.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class OrganizerProfileInfo(
    @SerializedName("id") val id: String,
    @SerializedName("companyName") val companyName: String
) : Serializable
