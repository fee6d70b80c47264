// Stand-in for the in-house billing library's price helpers (not served by Maven Central): price fields of a store product.
@file:JvmName("PricingKt")
package pricing

import com.android.billingclient.api.ProductDetails

fun getPrice(product: ProductDetails): String = product.formattedPrice

fun getPriceAmountMicros(product: ProductDetails): Long = product.priceAmountMicros

fun getPriceCurrencyCode(product: ProductDetails): String = product.priceCurrencyCode
