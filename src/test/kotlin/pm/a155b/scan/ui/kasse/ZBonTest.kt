/*
 * Books POS sales, a wallet top-up and a ticket check-in through the API, then opens ZBonActivity
 * from the hub after a station login. It checks the day's totals, then checks them again after one
 * more sale and a refresh. Every expected figure is a sum of those bookings grouped by payment
 * method.
 */
package pm.a155b.scan.ui.kasse

import android.view.View
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pm.a155b.scan.R
import pm.a155b.scan.data.api.Bpm155ApiClient
import pm.a155b.scan.data.model.CartItemPayload
import pm.a155b.scan.data.model.PosChargeRequest
import pm.a155b.scan.data.model.TopupRequest
import pm.a155b.scan.data.storage.AppPreferences
import pm.a155b.scan.idleUntil
import pm.a155b.scan.loginToHub
import pm.a155b.scan.openTile
import pm.a155b.scan.startServer
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class ZBonTest {
    private val server = startServer()

    @After
    fun tearDown() = server.stop()

    @Test
    fun todaysFiguresFromServerAndRefresh() {
        // The station login runs first, so the API client below, which reads the same preferences,
        // works within that session.
        val intent = openTile(loginToHub("BAR-01", "4711"), R.id.tileZBon)
        val api = Bpm155ApiClient(AppPreferences(RuntimeEnvironment.getApplication()))
        // A one-item order whose single line costs the whole amount.
        fun charge(method: String, cents: Int, wallet: String? = null) =
            PosChargeRequest(method, cents, listOf(CartItemPayload("p-x", "X", cents, 1, "GETRAENKE")), walletToken = wallet)
        runBlocking {
            api.chargePosOrder(charge("CASH", 450))
            api.chargePosOrder(charge("CASHLESS_WALLET", 300, "WALLET-1001"))
            // A 20,00 € top-up paid at the card terminal.
            api.topupCashless(TopupRequest("WALLET-3003", 2000, "CARD_TERMINAL", "dev-1"))
            // One check-in, which feeds the check-ins figure.
            api.checkinTicket("155-A9K8B2")
        }
        val zbon = Robolectric.buildActivity(ZBonActivity::class.java, intent).setup().get()
        fun shown() = listOf(R.id.tvZBonTotalRevenue, R.id.tvZBonCash, R.id.tvZBonCard, R.id.tvZBonCashless,
            R.id.tvZBonOrdersCount, R.id.tvZBonCheckins).map { zbon.findViewById<TextView>(it).text.toString() }
        // The refresh button reads Aktualisieren once loading has finished, so it serves as the
        // done signal.
        idleUntil { zbon.findViewById<TextView>(R.id.btnZBonRefresh).text == "Aktualisieren" }
        // The subtitle joins today's date in ISO form with the selected event's title.
        assertEquals("Kassenabschluss vom ${LocalDate.now()} • Sommernacht Open Air",
            zbon.findViewById<TextView>(R.id.tvZBonDateSubtitle).text.toString())
        // Cash 4,50; card 20,00 from the top-up; cashless 3,00 from the wallet order. The total is
        // 4,50 + 20,00 + 3,00 = 27,50. The order count of 2 covers only the two POS charges.
        assertEquals(listOf("27,50 €", "4,50 €", "20,00 €", "3,00 €", "2", "1"), shown())

        runBlocking { api.chargePosOrder(charge("CARD_TERMINAL", 2500)) }
        zbon.findViewById<View>(R.id.btnZBonRefresh).performClick()
        idleUntil { zbon.findViewById<TextView>(R.id.btnZBonRefresh).text == "Aktualisieren" }
        // A 25,00 € card sale raises card to 45,00 €, the total to 52,50 € and the orders to 3.
        assertEquals(listOf("52,50 €", "4,50 €", "45,00 €", "3,00 €", "3", "1"), shown())
    }
}
