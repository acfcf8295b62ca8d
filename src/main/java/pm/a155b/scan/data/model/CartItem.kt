package pm.a155b.scan.data.model

import java.io.Serializable

/**
 * A product in the cart together with the quantity chosen for it.
 */
data class CartItem(
    val product: PosProduct,
    var quantity: Int = 1
) : Serializable {

    /**
     * Int multiplication with no overflow check, so a very large price times quantity wraps around
     * instead of failing.
     */
    val subtotalInCents: Int get() = product.priceInCents * quantity

    val formattedSubtotal: String
        get() = "%.2f €".format(subtotalInCents / 100.0).replace('.', ',')
}
