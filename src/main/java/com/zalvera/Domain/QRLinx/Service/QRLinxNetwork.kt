package com.zalvera.Domain.QRLinx.Service

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class QRLinxNetwork {
  /**
   * Builds a new client and Retrofit instance on every call. The three arguments are fixed into
   * headers, so a different environment, channel or key needs a new instance.
   */
  fun getInstanceRetrofit(
    environment: String,
    channel: String,
    key: String
    ): Retrofit {
      // callTimeout limits the whole call to one minute, so connect, write and read together stop
      // at 60 seconds even though each may take 60 on its own.
      val httpClient = OkHttpClient.Builder()
        .callTimeout(1, TimeUnit.MINUTES)
        .connectTimeout(60, TimeUnit.SECONDS) // Set the connection timeout to 60 seconds
        .readTimeout(60, TimeUnit.SECONDS) // Set the read/response timeout to 60 seconds
        .writeTimeout(60, TimeUnit.SECONDS) // Set the write/request timeout to 60 seconds
      // Adds the target, channel and subscription key headers to every request
      val headersRetrofit = { chain: Interceptor.Chain ->
        val original: Request = chain.request()
        val request: Request = original.newBuilder()
          .addHeader("Apim-Company-Target", environment)
          .addHeader("Apim-Company-Channel", channel)
          .addHeader("Ocp-Apim-Subscription-Key", key)
          .build()
        val response: Response = chain.proceed(request)
        response
      }
      httpClient.addInterceptor (headersRetrofit)

      // Retrofit rejects a base URL without a trailing slash, and relative endpoint paths resolve
      // against it. The system property qrlinx.baseUrl points the app at another server.
      val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(System.getProperty("qrlinx.baseUrl", "https://payments-api.example/"))
        .addConverterFactory(GsonConverterFactory.create())
        .client(httpClient.build())
        .build()
      return retrofit
  }
}
