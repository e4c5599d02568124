/*
 * Drives the ZalveRa module's QR payment methods against a PaymentsApiStub that starts before each
 * test, with its URL set as the system property qrlinx.baseUrl before any call. Every call goes
 * through zalvera, which requires the promise to resolve. API failures therefore show up as
 * resolved maps with success false and a message, not as rejections. One test follows a payment
 * from POS activation through creation, wallet payment, confirmation and a repeated refund; the
 * others check refusals and API errors.
 */
package com.telvedex

import com.facebook.react.bridge.ReadableMap
import com.telvedex.start.AppStart
import com.telvedex.stubs.PaymentsApiStub
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

class QrPaymentsTest : AppTest() {
    private val api = PaymentsApiStub()
    private lateinit var baseUrl: String
    /**
     * These go at the end of activeDeviceQRLinx's arguments and at the start of every other call's
     * arguments.
     */
    private val headers = listOf("homologacao", "7", "chave")

    @Before
    fun startApi() {
        baseUrl = api.start()
        System.setProperty("qrlinx.baseUrl", baseUrl)
    }

    @After
    fun stopApi() = api.stop()

    /**
     * Fails the test unless the promise resolves, then returns the resolved value as a bridge map.
     */
    private fun zalvera(method: String, vararg args: Any?): ReadableMap {
        val outcome = js.call("ZalveRa", method, args.toList())
        assertTrue(outcome.resolved)
        return outcome.value as ReadableMap
    }

    /**
     * Because of the non-null assertion, a failed activation throws here rather than in a later
     * step.
     */
    private fun activate() = zalvera("activeDeviceQRLinx", "12345678000199", "Caixa 1", "POS-01", *headers.toTypedArray()).getString("pos_id")!!

    /**
     * Always creates order pedido-1 for 25.5 on the given POS.
     */
    private fun create(posId: String) = zalvera("createOrderQRLinx", *headers.toTypedArray(), "pedido-1", posId, 25.5)

    @Test
    fun qrPaymentFromActivationToRefund() {
        val posId = activate()
        val created = create(posId)
        val paymentId = created.getString("paymentId")!!
        assertEquals("pedido-1", created.getString("orderId"))
        assertTrue(created.getString("qrCode")!!.contains(paymentId))
        assertEquals(1, created.getArray("wallets")!!.size())

        val before = zalvera("checkOrderQRLinx", *headers.toTypedArray(), paymentId).getString("status_payment")
        // The status changes only because the stub's wallet endpoint is paid here, and that
        // endpoint is expected to answer 200.
        assertEquals(200, AppStart.walletPays(baseUrl, paymentId))
        val after = zalvera("checkOrderQRLinx", *headers.toTypedArray(), paymentId).getString("status_payment")
        // The test checks only that the status changed, not which values it had.
        assertNotEquals(before, after)

        val confirmed = zalvera("confirmOrder", *headers.toTypedArray(), paymentId, posId, 25.5)
        assertTrue(confirmed.getString("report")!!.contains(paymentId))

        val refund = zalvera("cancelOrder", *headers.toTypedArray(), paymentId, posId, 25.5)
        assertTrue(refund.getBoolean("success"))
        assertNotEquals(paymentId, refund.getString("refund_id"))
        // A second refund of the same payment still resolves success, but its refund_id equals the
        // payment id and its date_time is empty, unlike the first.
        val again = zalvera("cancelOrder", *headers.toTypedArray(), paymentId, posId, 25.5)
        assertEquals(listOf(true, paymentId, ""), listOf(again.getBoolean("success"), again.getString("refund_id"), again.getString("date_time")))
    }

    @Test
    fun refusedActivationResolvesFailure() {
        // An empty first argument makes activation fail, yet the module resolves with success
        // false and an empty pos_id instead of rejecting.
        val refused = zalvera("activeDeviceQRLinx", "", "Caixa 1", "POS-01", *headers.toTypedArray())
        assertEquals(listOf(false, ""), listOf(refused.getBoolean("success"), refused.getString("pos_id")))
    }

    @Test
    fun apiErrorsResolveTheirDescription() {
        // The API's error text reaches JavaScript unchanged as message.
        val unknown = zalvera("checkOrderQRLinx", *headers.toTypedArray(), "desconhecido")
        assertEquals(listOf(false, "Pagamento não encontrado."), listOf(unknown.getBoolean("success"), unknown.getString("message")))

        val unknownPos = create("desconhecido")
        assertEquals(listOf(false, "POS não encontrado."), listOf(unknownPos.getBoolean("success"), unknownPos.getString("message")))

        val posId = activate()
        val paymentId = create(posId).getString("paymentId")!!
        // A payment that was never paid through the wallet can be neither confirmed nor cancelled,
        // and both calls give the same message.
        val unpaid = zalvera("confirmOrder", *headers.toTypedArray(), paymentId, posId, 25.5)
        assertEquals(listOf(false, "O Pagamento informado não foi pago."), listOf(unpaid.getBoolean("success"), unpaid.getString("message")))
        val cancelUnpaid = zalvera("cancelOrder", *headers.toTypedArray(), paymentId, posId, 25.5)
        assertEquals(listOf(false, "O Pagamento informado não foi pago."), listOf(cancelUnpaid.getBoolean("success"), cancelUnpaid.getString("message")))
    }
}
