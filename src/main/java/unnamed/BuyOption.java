/*
 * Holds one way to buy a Product: prices, currency, an optional date window, a discount flag and
 * display texts. Product.toXml writes these fields and Product.findCurrentBuy checks the dates.
 */
package unnamed;

import java.util.Date;

/** A buy option of a product. */
public final class BuyOption
{
    public Product product;
    public float price;
    public float oldPrice;
    public String currency;
    public String buyType;
    public String buy;
    public Date fromDate;
    public Date toDate;
    public boolean isDiscount;
    public String fromPlatform;
    public String plusText;
    public String buyMainText;
    public String buySubText;
    public String buyPricePlusText;

    public BuyOption(Product product)
    {
        this.product = product;
    }
}
