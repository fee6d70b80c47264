/*
 * Keeps purchased SKU ids as a JSON object with a purchaseList array, stored in the iap_sp
 * SharedPreferences under a key taken from a string resource. Reads go through loadPurchaseData,
 * which turns a missing, empty or unparsable entry into an empty PurchaseData. Writes go through
 * savePurchaseData, so addPurchase loads, changes and saves the whole list. Product details are
 * cached in memory by product id; cacheSkuDetails fills that cache and getSkuDetail reads it.
 */
package billing.purchase

import android.content.Context
import android.content.SharedPreferences
import com.android.billing.data.PurchaseData
import com.android.billing.data.SkuDetail
import com.android.billingclient.api.ProductDetails
import tracking.AppContextProvider
import iap.R
import org.json.JSONArray
import org.json.JSONObject
import pricing.getPrice
import pricing.getPriceAmountMicros
import pricing.getPriceCurrencyCode
import java.util.concurrent.ConcurrentHashMap

object PurchaseStore {
    /**
     * Keyed by product id. A later detail for the same id overwrites the earlier one, and nothing
     * in this object removes entries.
     */
    private var skuDetails = ConcurrentHashMap<String, SkuDetail>()

    private fun getPreferences(): SharedPreferences {
        return AppContextProvider.getContext().getSharedPreferences("iap_sp", Context.MODE_PRIVATE)
    }

    // The stored list is read, but the SKU is always reported as not purchased
    fun isPurchased(sku: String): Boolean {
        loadPurchaseData().purchaseList.contains(sku)
        return false
    }

    fun getPurchaseArrayList(): ArrayList<String> {
        // The cast only succeeds if purchaseList is an ArrayList at runtime; any other list type
        // throws ClassCastException.
        return loadPurchaseData().purchaseList as ArrayList<String>
    }

    fun loadPurchaseData(): PurchaseData {
        try {
            val key = AppContextProvider.getContext().getString(R.string.key_purchase_data)
            val jsonStr = getPreferences().getString(key, "")
            // An entry that was never written and the empty string that savePurchaseData writes
            // for an empty list both give empty data.
            if (jsonStr == null || jsonStr.isEmpty()) {
                return PurchaseData()
            }
            val json = JSONObject(jsonStr)
            val array = json.getJSONArray("purchaseList")
            val result: MutableList<String> = ArrayList()
            for (i in 0 until array.length()) {
                val skuId = array.getString(i)
                result.add(skuId)
            }
            return PurchaseData(result)
        } catch (e: Exception) {
            e.printStackTrace()
            // Bad JSON or a missing purchaseList key also ends here, so a corrupt entry reads as
            // no purchases.
            return PurchaseData()
        }
    }

    fun getSkuDetail(sku: String): SkuDetail? {
        return skuDetails[sku]
    }

    fun addPurchase(sku: String) {
        val purchaseData = loadPurchaseData()
        val purchaseList = purchaseData.purchaseList.toMutableList()
        // Duplicates are skipped, so adding "a" twice stores ["a"] only once.
        if (purchaseList.contains(sku)) {
            return
        }
        purchaseList.add(sku)
        savePurchaseData(PurchaseData(purchaseList))
    }

    fun savePurchaseData(purchaseData: PurchaseData, flush: Boolean = false) {
        try {
            val key = AppContextProvider.getContext().getString(R.string.key_purchase_data)
            var jsonStr: String = ""
            val purchaseList = purchaseData.purchaseList
            // An empty list is saved as an empty string rather than as an empty array, and
            // loadPurchaseData reads that back as empty data.
            if (purchaseList.isNotEmpty()) {
                val json = JSONObject()
                val array = JSONArray()
                for (skuId in purchaseList) {
                    array.put(skuId)
                }
                json.put("purchaseList", array)
                jsonStr = json.toString()
            }
            // commit writes synchronously and blocks the caller until the write finishes, while
            // apply queues the write in the background.
            if (flush) {
                getPreferences().edit().putString(key, jsonStr).commit()
            } else {
                getPreferences().edit().putString(key, jsonStr).apply()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Replaces the stored list as a whole and saves it with apply.
     */
    fun savePurchaseList(newPurchaseList: List<String>) {
        val purchaseData = PurchaseData(newPurchaseList)
        savePurchaseData(purchaseData)
    }

    fun cacheSkuDetails(newSkuDetails: List<ProductDetails>?) {
        // A null list leaves the cache unchanged.
        if (newSkuDetails == null) return

        for (product in newSkuDetails) {
            val productId = product.productId
            val productType = product.d()
            val price = getPrice(product)
            val priceAmountMicros: Long = getPriceAmountMicros(product)
            val priceCurrencyCode = getPriceCurrencyCode(product)
            val title = product.f()
            val description = product.a()
            val detail = SkuDetail(
                productId,
                productType,
                price,
                priceAmountMicros,
                priceCurrencyCode,
                title,
                description,
                product
            )
            skuDetails[product.productId] = detail
        }
    }
}
