/*
 * Keeps a catalog of products keyed by id and starts payments through MelleRel.invoke("platform",
 * "pay", ...). It counts pending payments: startPayment adds one, while a payment result, an
 * order-id result, onResume or the 4-second timeout in updateBeforeFrame each remove one, never
 * going below zero. A successful result with an order id becomes a PurchaseInfo in purchases.
 * finishTransaction removes a matching pending transaction, or queues its id for a retry every 2
 * seconds. The static activeInstance lets the static result handlers reach the live manager; the
 * constructor sets it and onDestroy clears it.
 */
package com.sellerex.titan.yoozoo;

import com.sellerex.titan.GameApp;
import com.sellerex.titan.PurchaseManager;
import com.mellerel.openapi.MelleRel;

import java.util.HashMap;
import java.util.Vector;

import purchase.GemProduct;

public class PurchaseManagerYoozoo extends PurchaseManager {
    /**
     * Maps product id to GemProduct; addProduct fills it and startPayment and getProductInfo read
     * it.
     */
    public final HashMap productsById = new HashMap();
    public static PurchaseManagerYoozoo activeInstance;

    public final Vector<String> unfinishedTransactionIds = new Vector<>();
    /**
     * Earliest time in milliseconds for the next retry; 0 makes the first frame retry at once.
     */
    public long nextFinishRetryTime = 0;
    /**
     * Deadline in milliseconds for the pending payment; -1 means no timeout is armed.
     */
    public long paymentTimeoutTime = -1;
    /**
     * The product of the payment started last; its result carries only the order id.
     */
    public String paymentProductId;

    public PurchaseManagerYoozoo(GameApp gameApp) {
        activeInstance = this;
    }

    @Override
    public final void addProduct(String productId, String title, int priceInCents, int amount, String extra) {
        // Prices are rounded up to whole units: 1999 cents gives 19 with remainder 99, so 20; 2000
        // cents stays 20.
        int price = priceInCents / 100;
        if (priceInCents % 100 > 0) {
            String.format("%.2f", Double.valueOf(priceInCents * 0.01));
            price++;
        }
        // The display label is the rounded price with a 元 suffix, such as "20元"; adding an id that
        // is already stored replaces its entry.
        GemProduct gemProduct = new GemProduct(title, title, title, extra, price, amount, title, title, productId, title, String.format("%d元", Integer.valueOf(price)));
        this.productsById.put(productId, gemProduct);
    }

    @Override
    public final void fillProductList() {
        // Appends every stored product in HashMap iteration order, not in the order they were
        // added.
        this.productList.addAll(this.productsById.values());
    }

    @Override
    public final PurchaseManager.ProductInfo getProductInfo(String productId) {
        // Returns null for an unknown id.
        return (PurchaseManager.ProductInfo) this.productsById.get(productId);
    }

    @Override
    public final boolean isAvailable() {
        return true;
    }

    /**
     * Every result removes one pending payment, but only a success with a non-empty order id
     * records a purchase. Its product is the one from the last startPayment, because the result
     * carries only the order id. Nothing happens when no manager is active.
     */
    public static void handlePaymentResult(boolean success, String orderId) {
        PurchaseManagerYoozoo instance = activeInstance;
        if (instance == null) return;

        synchronized (instance) {
            // The count is floored at zero because onResume and the timeout may already have
            // removed this payment.
            instance.pendingPaymentCount = Math.max(instance.pendingPaymentCount - 1, 0);
        }

        if (success && orderId != null && !orderId.isEmpty()) {
            PurchaseManager.PurchaseInfo purchaseInfo = new PurchaseManager.PurchaseInfo();
            purchaseInfo.transactionId = orderId;
            purchaseInfo.productId = instance.paymentProductId;

            // Skip purchases that are already queued
            for (int i = 0; i < instance.purchases.size(); i++) {
                PurchaseManager.PurchaseInfo purchaseInfo2 = instance.purchases.get(i);
                if (purchaseInfo2.productId.equals(purchaseInfo.productId) &&
                    purchaseInfo2.transactionId.equals(purchaseInfo.transactionId)) {
                    return;
                }
            }
            instance.purchases.add(purchaseInfo);
        }
    }

    /**
     * Only removes one pending payment and records nothing.
     */
    public static void handlePayOrderIdResult(String orderId) {
        PurchaseManagerYoozoo instance = activeInstance;
        if (instance == null) return;

        synchronized (instance) {
            instance.pendingPaymentCount = Math.max(instance.pendingPaymentCount - 1, 0);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared so later platform results are dropped instead of reaching a destroyed manager.
        activeInstance = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Returning to the game counts as one payment ending, so isPaymentPending cannot stay true
        // if no result arrives.
        synchronized (this) {
            this.pendingPaymentCount = Math.max(this.pendingPaymentCount - 1, 0);
        }
    }

    @Override
    public final void startPayment(String productId) {
        GemProduct gemProduct = (GemProduct) this.productsById.get(productId);
        // An unknown product is ignored before the count goes up, so nothing is left pending.
        if (gemProduct == null) {
            return;
        }
        synchronized (this) {
            this.pendingPaymentCount++;
        }
        this.paymentProductId = productId;
        // Arms the 4-second timeout that updateBeforeFrame checks.
        this.paymentTimeoutTime = System.currentTimeMillis() + 4000;
        HashMap map = new HashMap();
        map.put("price", Integer.toString(gemProduct.amount));
        map.put("productId", productId);
        map.put("productName", gemProduct.productName);
        map.put("productDesc", gemProduct.description);
        map.put("pointRate", Integer.toString(gemProduct.bonusAmount));
        map.put("pointName", gemProduct.currency);
        map.put("orderTitle", gemProduct.orderTitle);
        // payExtra is sent only when the field is non-empty.
        if (!(gemProduct.price == null || gemProduct.price.isEmpty())) {
            map.put("payExtra", gemProduct.price);
        }
        MelleRel.invoke("platform", "pay", map);
    }

    @Override
    public final boolean isPaymentPending() {
        boolean pending;
        synchronized (this) {
            pending = this.pendingPaymentCount > 0;
        }
        return pending;
    }

    @Override
    public final void finishTransaction(String finishTransactionId) {
        boolean found;
        // Linear search for the first pending transaction with this id.
        int i = 0;
        while (true) {
            if (i >= this.pendingTransactions.size()) {
                found = false;
                break;
            } else if (finishTransactionId.equals(this.pendingTransactions.get(i).transactionId)) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (found) {
            this.pendingTransactions.remove(i);
            return;
        }
        GameApp.debuggerWarning("Unable to find pending Yoozoo transaction '" + finishTransactionId + "'. Can't finish it. Pending transactions: " + this.pendingTransactions.size());
        // An id that is not found is queued once, and updateBeforeFrame retries it. Each failed
        // retry queues it again at the end, so it keeps being retried until its transaction shows
        // up.
        if (!this.unfinishedTransactionIds.contains(finishTransactionId)) {
            this.unfinishedTransactionIds.add(finishTransactionId);
        }
    }

    @Override
    public void updateBeforeFrame() {
        super.updateBeforeFrame();
        long currentTimeMillis = System.currentTimeMillis();
        // Retry one unfinished transaction every 2 seconds
        if (currentTimeMillis >= this.nextFinishRetryTime) {
            // At most one id is retried per 2-second window. For example, with 3 queued ids,
            // clearing all of them takes at least 4 seconds.
            this.nextFinishRetryTime = 2000 + currentTimeMillis;
            if (this.unfinishedTransactionIds.size() > 0) {
                finishTransaction(this.unfinishedTransactionIds.remove(0));
            }
        }
        // A pending payment without a result times out after 4 seconds
        if (this.paymentTimeoutTime > 0 && currentTimeMillis >= this.paymentTimeoutTime) {
            // Each expiry removes one pending payment. With a count of 2 and a deadline at 10000,
            // the count drops to 1 and the deadline moves to 14000; at 0 the timeout is disabled.
            synchronized (this) {
                this.pendingPaymentCount = Math.max(this.pendingPaymentCount - 1, 0);
                if (this.pendingPaymentCount > 0) {
                    this.paymentTimeoutTime = currentTimeMillis + 4000;
                } else {
                    this.paymentTimeoutTime = -1;
                }
            }
        }
    }
}
