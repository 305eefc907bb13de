/*
 * Describes one product for sale with its buy options, and writes it as a <price> XML element.
 * toXml writes the scalar fields and joins the shareware and product-number type lists with "|".
 * It then adds one self-closing <buy> element per BuyOption, holding only the attributes that are
 * set. findCurrentBuy picks the first option whose date window contains the present time, and
 * hasCurrentBuy reports whether one exists.
 */
package unnamed;

import java.util.Date;

import app2.AppUtils;
import app2.ObjectStack;

/** An in-app product. */
public final class Product
{
    public String priceCode;
    public String title;
    public String htmlDescription;
    /**
     * These lists are read by index with get and size; buys holds BuyOption objects.
     */
    public ObjectStack sharewareTypes = new ObjectStack();
    public ObjectStack productNumberTypes = new ObjectStack();
    public ObjectStack buys = new ObjectStack();
    public String smallImageUrl;
    public String largeImageUrl;

    public final String toXml()
    {
        StringBuilder sb = new StringBuilder(300);

        sb.append("<price>");    sb.append("\n");
        sb.append("  <priceCode>" + priceCode + "</priceCode>");    sb.append("\n");
        sb.append("  <title>" + title + "</title>");    sb.append("\n");
        sb.append("  <htmlDescription>");
        // The description goes inside CDATA so that its HTML markup is not parsed as XML.
        sb.append("<![CDATA[");
        sb.append(htmlDescription);
        sb.append("]]>");

        sb.append("</htmlDescription>");    sb.append("\n");

        // An empty list writes no element. Otherwise the values are joined by "|", so types 1 and
        // 2 give <sharewareType>1|2</sharewareType>.
        if (sharewareTypes.size() > 0)
        {
            sb.append("  <sharewareType>");
            for (int i = 0; i < sharewareTypes.size(); i++)
            {
                sb.append(sharewareTypes.get(i)+ "");
                if (i != sharewareTypes.size()-1)
                    sb.append("|");
            }
            sb.append("</sharewareType>");    sb.append("\n");
        }

        if (productNumberTypes.size() > 0)
        {
            sb.append("  <productNumberType>");
            for (int i = 0; i < productNumberTypes.size(); i++)
            {
                sb.append(productNumberTypes.get(i)+ "");

                if (i != productNumberTypes.size()-1)
                    sb.append("|");
            }
            sb.append("</productNumberType>");    sb.append("\n");
        }

        for (int i = 0; i < buys.size(); i++)
        {
            BuyOption buyOption = (BuyOption)buys.get(i);
            BuyOption buy = buyOption;
            StringBuilder sb2 = new StringBuilder(300);

            sb2.append("<buy");

            // Prices are written with two decimals through formatPrice, and are left out when
            // isUnset reports them unset.
            if (!AppUtils.isUnset(buy.price))
                sb2.append(" price=\"" + AppUtils.formatPrice(buy.price, 2) + "\"");

            if (!AppUtils.isUnset(buy.oldPrice))
                sb2.append(" oldPrice=\"" + AppUtils.formatPrice(buy.oldPrice, 2) + "\"");

            // Each text attribute is left out when it is blank.
            if (!AppUtils.isBlank(buy.currency))
                sb2.append(" currency=\"" + buy.currency + "\"");

            if (!AppUtils.isUnset((short)0))
                sb2.append(" licenseNumber=\"" + 0 + "\"");

            if (buy.fromDate != null)
                sb2.append(" fromDate=\"" + AppUtils.formatDate(buy.fromDate) + "\"");

            if (buy.toDate != null)
                sb2.append(" toDate=\"" + AppUtils.formatDate(buy.toDate) + "\"");

            // The flag appears only when it is true, so its value is always Y.
            if (buy.isDiscount)
                sb2.append(" isDiscount=\"" + ((buy.isDiscount) ? "Y" : "N") + "\"");

            if (!AppUtils.isBlank(buy.plusText))
                sb2.append(" plusText=\"" + buy.plusText + "\"");

            if (!AppUtils.isBlank(buy.buyMainText))
                sb2.append(" buyMainText=\"" + buy.buyMainText + "\"");

            if (!AppUtils.isBlank(buy.buySubText))
                sb2.append(" buySubText=\"" + buy.buySubText + "\"");

            if (!AppUtils.isBlank(buy.buyPricePlusText))
                sb2.append(" buyPricePlusText=\"" + buy.buyPricePlusText + "\"");

            if (!AppUtils.isBlank(buy.fromPlatform))
                sb2.append(" fromPlatform=\"" + buy.fromPlatform + "\"");

            if (!AppUtils.isBlank(buy.buyType))
                sb2.append(" buyType=\"" + buy.buyType + "\"");

            if (!AppUtils.isBlank(buy.buy))
                sb2.append(" buy=\"" + buy.buy + "\"");

            sb2.append(" />");

            // Each <buy> element sits on its own line inside <price>, indented by two spaces.
            sb.append(("  " + sb2.toString()));
            sb.append("\n");
        }

        sb.append("</price>");

        return sb.toString();
    }

    /**
     * Each type is followed by ", ", so types A and B give "A, B, " and an empty list gives an
     * empty string.
     */
    public final String joinSharewareTypes()
    {
        String value = "";
        for (int i = 0; i < sharewareTypes.size(); i++)
        {
            value += sharewareTypes.get(i) + ", ";
        }
        return value;
    }

    /**
     * Returns the first option in list order whose window holds the present time: fromDate is
     * absent or not after now, and toDate is absent or not before now. Returns null when no option
     * qualifies.
     */
    public final BuyOption findCurrentBuy()
    {
        for (int i = 0; i < buys.size(); i++)
        {
            BuyOption buy = (BuyOption)buys.get(i);
            Date now = new Date();
            boolean show = true;

            if (buy.fromDate != null && buy.fromDate.after(now))
                show = false;

            Date toDate;

            // if time is not specified, then adjust the ending time to 23:59.
            if (buy.toDate != null && (toDate = AppUtils.copyDate(buy.toDate)).getHours() == 0)
            {
                toDate.setHours(23);
                toDate.setMinutes(59);
                toDate.setSeconds(59);
            }

            if (buy.toDate != null && buy.toDate.before(now))
                show = false;

            if (show)
                return buy;
        }
        return null;
    }

    /**
     * True exactly when findCurrentBuy finds an option.
     */
    public final boolean hasCurrentBuy()
    {
        BuyOption buy;
        if ((buy = findCurrentBuy()) != null)
            return true;
        else
            return false;
    }

}
