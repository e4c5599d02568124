/*
 * Every request except the wallet route must carry the three access headers, each with any
 * non-empty value, or it gets 401. A charge starts WAITING. Only the wallet route moves it to
 * PAID. Confirm moves each listed PAID charge to CONFIRMED. Cancel refunds a charge that is PAID
 * or CONFIRMED and fails on WAITING or REFUNDED. A step out of this order answers 400. Requests
 * run one at a time under a lock on the stub. Every success answer has success true, and create
 * answers 201. An error's type is its HTTP status.
 */
package com.telvedex.stubs

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.zalvera.Domain.QRLinx.Model.DataResponse.DataSuccessCancelPayment
import com.zalvera.Domain.QRLinx.Model.DataResponse.DataSuccessCheckPayment
import com.zalvera.Domain.QRLinx.Model.DataResponse.DataSuccessConfirm
import com.zalvera.Domain.QRLinx.Model.DataResponse.DataSuccessPayment
import com.zalvera.Domain.QRLinx.Model.DataResponse.DataSuccessStatus
import com.zalvera.Domain.QRLinx.Model.Payment
import com.zalvera.Domain.QRLinx.Model.PaymentStatus
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyCancelPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyConfirmPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyPayment
import com.zalvera.Domain.QRLinx.Model.Request.RequestBodyStatus
import com.zalvera.Domain.QRLinx.Model.Wallet
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID

/**
 * Stand-in for the outside QR payments API that ZalveRa's QR calls reach through Retrofit
 * (Endpoints, QRLinxNetwork): a small HTTP server on a loopback port that keeps its POS and
 * payments in memory. It serves the five routes the controllers call, plus one of its own,
 * POST stub/wallet/pay/{id}, through which a caller plays the customer's wallet paying.
 * Errors answer {"error": {code, type, message, languages: [{description}]}}, as the controllers
 * parse them.
 */
class PaymentsApiStub {
    private class Pos(val cnpj: String, val description: String?)
    private class Charge(val id: String, val orderId: String, val posId: String, val value: Double) {
        var status = PaymentStatus.WAITING
        var refundId: String? = null
    }
    private class Failure(val http: Int, val code: String, val description: String) : Exception(description)

    private val gson = Gson()
    private val pos = HashMap<String, Pos>()
    private val charges = HashMap<String, Charge>()
    private val wallets = listOf(Wallet().apply { name = "Carteira Digital"; logoLink = "logo-carteira-digital.png" })
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

    /** Starts the server; returns its base URL, for the system property qrlinx.baseUrl. */
    fun start(): String {
        server.createContext("/") { exchange -> serve(exchange) }
        server.start()
        return "http://127.0.0.1:${server.address.port}/"
    }

    fun stop() = server.stop(0)

    private fun serve(exchange: HttpExchange) {
        val route = exchange.requestMethod + " " + exchange.requestURI.path
        val body = exchange.requestBody.bufferedReader().readText()
        val (status, answer) = try {
            synchronized(this) { route(route, body, exchange) }
        } catch (failure: Failure) {
            failure.http to mapOf("error" to mapOf("code" to failure.code, "type" to failure.http,
                "message" to failure.description, "languages" to listOf(mapOf("description" to failure.description))))
        }
        val bytes = gson.toJson(answer).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun route(route: String, body: String, exchange: HttpExchange): Pair<Int, Any> {
        val payPath = Regex("POST /stub/wallet/pay/(.+)").matchEntire(route)
        if (payPath != null) {
            val charge = charge(payPath.groupValues[1])
            if (charge.status != PaymentStatus.WAITING) throw Failure(400, "NOT_WAITING", "O Pagamento não aguarda pagamento.")
            charge.status = PaymentStatus.PAID
            return 200 to answer("Pago pela carteira.", null)
        }
        val headers = listOf("Apim-Company-Target", "Apim-Company-Channel", "Ocp-Apim-Subscription-Key")
        if (headers.any { exchange.requestHeaders.getFirst(it).isNullOrEmpty() }) {
            throw Failure(401, "UNAUTHORIZED", "Cabeçalhos de acesso ausentes.")
        }
        val checkPath = Regex("GET /v1/payment/check/(.+)").matchEntire(route)
        return when {
            route == "PATCH /v1/pos/status" -> activate(gson.fromJson(body, RequestBodyStatus::class.java), exchange)
            route == "POST /v1/payment" -> create(gson.fromJson(body, RequestBodyPayment::class.java))
            checkPath != null -> check(charge(checkPath.groupValues[1]))
            route == "POST /v1/payment/order/confirm" -> confirm(gson.fromJson(body, RequestBodyConfirmPayment::class.java))
            route == "PATCH /v2/payment/cancel" -> cancel(gson.fromJson(body, RequestBodyCancelPayment::class.java))
            else -> throw Failure(404, "NOT_FOUND", "Rota não encontrada.")
        }
    }

    private fun answer(message: String, data: Any?) = mapOf("success" to true, "message" to message, "data" to data)

    private fun now() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(Date())

    private fun posOf(posId: String?) = pos[posId] ?: throw Failure(404, "POS_NOT_FOUND", "POS não encontrado.")

    private fun charge(paymentId: String?) = charges[paymentId] ?: throw Failure(404, "PAYMENT_NOT_FOUND", "Pagamento não encontrado.")

    private fun activate(request: RequestBodyStatus, exchange: HttpExchange): Pair<Int, Any> {
        if (request.storeCnpj.isNullOrEmpty() || request.status != "active") {
            throw Failure(400, "INVALID_POS", "Informe o CNPJ da loja e o status active.")
        }
        val posId = UUID.randomUUID().toString()
        pos[posId] = Pos(request.storeCnpj!!, request.posDescription)
        val data = DataSuccessStatus().apply {
            this.posId = posId
            storeCnpj = request.storeCnpj
            posDescription = request.posDescription
            channel = exchange.requestHeaders.getFirst("Apim-Company-Channel").toIntOrNull()
            dateActive = now()
        }
        return 200 to answer("POS ativado.", data)
    }

    private fun create(request: RequestBodyPayment): Pair<Int, Any> {
        val posOfCharge = posOf(request.posId)
        val value = request.amount ?: throw Failure(400, "INVALID_VALUE", "Informe o valor do pagamento.")
        val charge = Charge(UUID.randomUUID().toString(), request.orderNumberext ?: UUID.randomUUID().toString(), request.posId!!, value)
        charges[charge.id] = charge
        val data = DataSuccessPayment().apply {
            paymentId = charge.id
            orderId = charge.orderId
            qrcode = "PAGAMENTO|${posOfCharge.cnpj}|${charge.id}|" + String.format("%.2f", value)
            wallets = this@PaymentsApiStub.wallets
            dateTime = now()
            paymentStatus = charge.status
        }
        return 201 to answer("Pagamento criado.", data)
    }

    private fun check(charge: Charge): Pair<Int, Any> {
        val data = DataSuccessCheckPayment().apply {
            paymentId = charge.id
            orderId = charge.orderId
            value = charge.value
            paymentStatus = charge.status
        }
        return 200 to answer("Pagamento consultado.", data)
    }

    private fun confirm(request: RequestBodyConfirmPayment): Pair<Int, Any> {
        val posOfCharge = posOf(request.posId)
        val confirmed = request.payments.orEmpty().map { payment ->
            val charge = charge(payment.paymentId)
            if (charge.status != PaymentStatus.PAID) throw Failure(400, "NOT_PAID", "O Pagamento informado não foi pago.")
            charge.status = PaymentStatus.CONFIRMED
            Payment().apply {
                paymentId = charge.id
                value = charge.value
                report = "${posOfCharge.description} CNPJ ${posOfCharge.cnpj}\nPEDIDO ${charge.orderId}\n" +
                    "PAGAMENTO ${charge.id}\nVALOR R$ " + String.format("%.2f", charge.value) + "\nCONFIRMADO EM ${now()}"
            }
        }
        val data = DataSuccessConfirm().apply { posId = request.posId; dateConfirm = now(); payments = confirmed }
        return 200 to answer("Pagamento confirmado.", data)
    }

    private fun cancel(request: RequestBodyCancelPayment): Pair<Int, Any> {
        posOf(request.posId)
        val charge = charge(request.paymentId)
        when (charge.status) {
            PaymentStatus.REFUNDED -> throw Failure(400, "ALREADY_REFUNDED", "O Pagamento informado consta desfeito!")
            PaymentStatus.WAITING -> throw Failure(400, "NOT_PAID", "O Pagamento informado não foi pago.")
            else -> {}
        }
        charge.status = PaymentStatus.REFUNDED
        charge.refundId = UUID.randomUUID().toString()
        val data = DataSuccessCancelPayment().apply {
            refundId = charge.refundId
            value = charge.value
            dateTime = now()
            cancelNumberext = request.cancelNumberext
            refundStatus = charge.status.name
        }
        return 200 to answer("Pagamento desfeito.", data)
    }
}
