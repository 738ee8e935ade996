/*
 * Describes a gem purchase item. It passes the key, display name, description, button text and
 * currency code to PurchaseManager.ProductInfo, fills two other slots with empty strings, and
 * keeps its own id, name, description, price, base and bonus amounts. Its currency field is always
 * the fixed label "宝石", whatever currencyCode holds.
 */
package purchase;

import com.sellerex.titan.PurchaseManager;

public final class GemProduct extends PurchaseManager.ProductInfo {
    public final String productId;
    public final String productName;
    public final String description;
    public final String price;
    public final int amount;
    public final int bonusAmount;
    public final String currency;
    public GemProduct(final String productId,final String productName,final String description,final String price,final int amount,final int bonusAmount,final String key,final String name,final String des,final String buttonText,final String currencyCode) {
        super(key,name, des, "", buttonText, currencyCode, "");
        this.productId=productId;
        this.productName=productName;
        this.description=description;
        this.currency="宝石";
        this.price=price;
        this.amount=amount;
        this.bonusAmount=bonusAmount;
    }
}
