package pm.a155b.scan.ui.pos

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pm.a155b.scan.data.model.PosProduct
import pm.a155b.scan.databinding.ItemPosProductBinding

/**
 * Product tiles of the till. Keeps the full product list and shows the part that matches the
 * selected category ("ALLE" shows everything).
 */
class PosProductAdapter(
    private val onClick: (PosProduct) -> Unit
) : RecyclerView.Adapter<PosProductAdapter.ProductViewHolder>() {

    private val allProducts = mutableListOf<PosProduct>()
    private var shown: List<PosProduct> = emptyList()
    private var category: String = "ALLE"

    fun setProducts(list: List<PosProduct>) {
        allProducts.clear()
        allProducts.addAll(list)
        applyFilter()
    }

    fun setCategory(category: String) {
        this.category = category
        applyFilter()
    }

    /** The full list, independent of the category filter. */
    fun getProducts(): List<PosProduct> = allProducts.toList()

    fun addProduct(product: PosProduct) {
        allProducts.add(product)
        applyFilter()
    }

    private fun applyFilter() {
        shown = if (category == "ALLE") allProducts.toList() else allProducts.filter { it.category == category }
        notifyDataSetChanged()
    }

    inner class ProductViewHolder(private val itemBinding: ItemPosProductBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(product: PosProduct) {
            itemBinding.tvProductName.text = product.name
            itemBinding.tvProductPrice.text = product.formattedPrice
            itemBinding.tvProductCategory.text = product.category
            itemBinding.root.setOnClickListener { onClick(product) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val binding = ItemPosProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ProductViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        holder.bind(shown[position])
    }

    override fun getItemCount(): Int = shown.size
}
