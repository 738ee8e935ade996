/*
 * Subclasses supply the store itself through the abstract methods and add completed purchases to
 * purchases. All three lists are Vectors, so each single call on them is synchronized on that
 * list. Once per frame, updateBeforeFrame moves everything from purchases into
 * pendingTransactions. onResume and onDestroy are empty hooks that a subclass may override.
 */
package com.sellerex.titan;

import java.util.List;
import java.util.Vector;

/**
 * The game's store, driven by the engine: products are added and listed, payments started and
 * their transactions finished. Completed purchases wait in purchases until the engine's next
 * frame moves them to pendingTransactions, where the engine reads them and finishes each one.
 */
public abstract class PurchaseManager {
   /**
    * Products as the store lists them; each read or write goes through a Vector call that is
    * synchronized on this list.
    */
   public final List<ProductInfo> productList = new Vector<ProductInfo>();
   public final List<PurchaseInfo> purchases = new Vector<PurchaseInfo>();
   /**
    * In this class, only updateBeforeFrame fills this list. Entries are appended, so a purchase
    * added twice to purchases appears here twice.
    */
   public final List<PurchaseInfo> pendingTransactions = new Vector<PurchaseInfo>();
   public int pendingPaymentCount;

   /**
    * Immutable description of one product; the constructor sets every field once, and a field
    * holds null if null was passed.
    */
   public static class ProductInfo {
      public final String key;
      /** The product's name, shown as the order's title. */
      public final String orderTitle;
      public final String des;
      public final String formattedPrice;
      public final String buttonText;
      public final String currencyCode;
      public final String extra;

      public ProductInfo(String key, String orderTitle, String des, String formattedPrice, String buttonText, String currencyCode, String extra) {
         this.key = key;
         this.orderTitle = orderTitle;
         this.des = des;
         this.formattedPrice = formattedPrice;
         this.buttonText = buttonText;
         this.currencyCode = currencyCode;
         this.extra = extra;
      }
   }

   /**
    * A completed purchase; both fields are public and mutable and start as null.
    */
   public static class PurchaseInfo {
      public String transactionId;
      public String productId;
   }

   public abstract void addProduct(String productId, String title, int priceInCents, int amount, String extra);

   public abstract void fillProductList();

   public abstract ProductInfo getProductInfo(String productId);

   public abstract boolean isAvailable();

   public abstract void startPayment(String productId);

   public abstract boolean isPaymentPending();

   public abstract void finishTransaction(String transactionId);

   /**
    * Empty lifecycle hooks; a subclass overrides only the ones it needs.
    */
   public void onResume() {
   }

   public void onDestroy() {
   }

   /** Called before each frame: hands the completed purchases on to the engine. */
   public void updateBeforeFrame() {
      // Vector's own methods lock on the list, so locking purchases here makes addAll and clear
      // one step. A purchase added by another thread waits for the lock, so it cannot land between
      // the copy and the clear and be dropped.
      synchronized (purchases) {
         pendingTransactions.addAll(purchases);
         purchases.clear();
      }
   }
}
