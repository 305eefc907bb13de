/*
 * Runnable that asks the registration server to remove one computer from a product number's
 * registrations. On a server reply without errors, it clears the matching local licenses, flushes
 * and reloads the record store, and switches to fw mode when the product's tags include the
 * program's own code. A reply with errors is only shown to the user. Both outcomes end by
 * refreshing the owner's list. Network and other failures are reported to the user, and the list
 * is left as it was.
 */
package unnamed;

import java.io.IOException;
import java.net.SocketTimeoutException;

import app2.AppUtils;

final class UnregisterComputerTask implements Runnable{

   private final DeviceMatch productInfo;
   private final ProductCode license;
   private DeleteEntryAction owner;

   UnregisterComputerTask(DeleteEntryAction action,final ProductCode productCode,final DeviceMatch deviceMatch){
      this.owner = action;
      this.license = productCode;
      this.productInfo = deviceMatch;
   }

   public final void run(){
      try{

         Registration registration = Registration.create(owner.dialog);

         String licenseText = license.text;
         String deviceId = productInfo.deviceId;
         String email = productInfo.email;
         String phone = productInfo.phone;

         // The entry's email is sent as host1, its phone as host2, and its device id as the
         // computer checksum.
         String host = email;
         String productNumber = licenseText;
         String computerCheckSum = deviceId;
         String host2 = phone;

         // Every query value is URL-encoded with AppUtils.encode. The account password goes
         // through Registration.encryptPassword before it is encoded.
         String url = "http://www.registration.example/";

         url += "index.php?option=com_mzscontent&tmpl=component&code=prgreg";
         url += "&operation=REG_REMOVE_COMPUTER";
         url += ("&productnumber=" + AppUtils.encode(productNumber));
         url += ("&computerchecksum=" + AppUtils.encode(computerCheckSum));
         url += ("&host1=" + AppUtils.encode(host));
         url += ("&host2=" + AppUtils.encode(host2));
         url += ("&email=" + AppUtils.encode(registration.email));
         url += ("&pw=" + AppUtils.encode(Registration.encryptPassword(registration.password)));
         url += ("&language=" + AppUtils.encode(BibleApp.instance.getLanguage2()));
         url += ("&platform=" + AppUtils.encode(Registration.getPlatform()));
         url += ("&program_type=" + AppUtils.encode(BibleApp.getPlatformSuffix()));
         String response = AppUtils.httpGet(url);
         // The false argument is passed straight to parseResponse. Any errors it records are
         // joined and shown, and local licenses are then left untouched.
         registration.parseResponse(response, false);
         if(registration.hasErrors()){
           AppUtils.FontSizer.showMessage(registration.joinErrors(), registration.parent);
         }else{
            // the server accepted the removal, so drop the local licenses as well
            Registration.clearLicenses(productNumber, computerCheckSum, host, host2);

            // Flushing first writes pending changes, so the reload reads the store after the
            // cleared licenses are saved.
            LicenseManager.recordStore.flush();
            LicenseManager.recordStore.reload();

            ProductFilter filter = ProductCode.parseFilter(productNumber, true);
            boolean hasProgramCode = filter.tags.contains(ModuleInfo.getProgramCode());

            if(hasProgramCode){
               LicenseManager.setFwMode();
            }
         }

         // This runs after both the error-message path and the success path, but not after an
         // exception, because every catch shows a message and returns.
         owner.dialog.refreshList();

      }catch(SocketTimeoutException socketTimeout){
         AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("Please check your internet connection and try it again."), owner.dialog);
         return;

      }catch(IOException ioexception){
         AppUtils.FontSizer.showMessage(AppUtils.FontSizer.translate("You need Internet connection to register the product.") + "\n" + AppUtils.FontSizer.translate("Please add this program to your firewall's list of accepted programs."), owner.dialog);
         return;

      }catch(Throwable e){
         AppUtils.FontSizer.showError(e, owner.dialog);

      }
   }

}
