package pm.a155b.scan.ui.pos

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pm.a155b.scan.data.model.CartItem
import pm.a155b.scan.databinding.ItemPosCartBinding

/**
 * Cart rows with +/- buttons; a tap reports the item and its wanted new quantity, the caller
 * changes the cart and hands the list back through setItems.
 */
class PosCartAdapter(
    private val onQtyChange: (CartItem, Int) -> Unit
) : RecyclerView.Adapter<PosCartAdapter.CartViewHolder>() {

    private var items: List<CartItem> = emptyList()

    fun setItems(items: List<CartItem>) {
        // Copied, because the caller keeps changing its own list.
        this.items = items.toList()
        notifyDataSetChanged()
    }

    inner class CartViewHolder(private val itemBinding: ItemPosCartBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {

        fun bind(item: CartItem) {
            itemBinding.tvCartItemName.text = item.product.name
            itemBinding.tvCartItemPrice.text = item.product.formattedPrice
            itemBinding.tvCartItemQty.text = item.quantity.toString()
            itemBinding.tvCartItemSubtotal.text = item.formattedSubtotal
            itemBinding.btnCartPlus.setOnClickListener { onQtyChange(item, item.quantity + 1) }
            itemBinding.btnCartMinus.setOnClickListener { onQtyChange(item, item.quantity - 1) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CartViewHolder {
        val binding = ItemPosCartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CartViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CartViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size
}
