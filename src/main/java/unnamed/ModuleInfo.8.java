package unnamed;
import java.util.Date;

/**
 * Metadata for one installable module. Fields are package-private and set directly. restricted
 * starts true, and createInfo always overrides it to false for the program entries it builds.
 */
public final class ModuleInfo implements Cloneable {

    String moduleName;
    String title;
    String description;
    String description2;
    String language;
    boolean active;
    Date releaseDate;
    /**
     * Defaults to true for any instance not built by createInfo. Both branches of createInfo clear
     * it.
     */
    boolean restricted = true;
    String bibleCode;
    String displayName;
    short recommendedPc;
    String subtitle;
    String author2;

    // Builds the localized info of the Android extension (downloaded) or of the base program.
    public static ModuleInfo createInfo(boolean downloaded, int version) {
        ModuleInfo info;

        // Both branches set the same base fields in the same order and differ only in bibleCode
        // and the localized text. A base field added to one branch must be added to the other too.
        if (downloaded) {
            info = new ModuleInfo();
            // Must start as "" because every later piece is appended with +=. If the field stayed
            // null, Java string concatenation would turn it into a leading "null".
            info.description2 = "";
            info.active = true;
            info.restricted = false;
            // The downloaded flag is passed on here. It is the only base field that tells the
            // extension entry from the base-program entry.
            info.bibleCode = programCodeFor(true);
            info.description = " ";
            info.language = BibleApp.instance.getLanguage2();
            info.author2 = "Andras Minta";

            // The literal is compared first, so a null language code does not throw and simply
            // falls through to the English text. In this branch only Hungarian has its own text.
            if ("hu".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Biblia-Felfedező kiegészítés";
                // Example: version 2 appends " (v2.x)" before the " kiegészítés" suffix. Version 0
                // adds nothing between the base name and that suffix.
                info.title = "Biblia-Felfedező Android alapprogram " + (version > 0 ? " (v" + version + ".x)" : "") + " kiegészítés";
                info.description2 += "Alapprogram kényelmi- és Biblia tanulmányozási kiegészítése. Az ingyenes alapprogram," +
                        " amely Android-os készülékre, telefonon vagy tableten a Play Áruházból tölthető le Biblia-Felfedező" +
                        " néven.";
                info.description2 += "Ez a kiegészítés pedig azokat a funkciókat teszi elérhetővé, amely kényelmesebb Biblia tanulmányozást tesznek" +
                        " lehetővé.";
                // description2 is an HTML fragment. Headings are <h3> and paragraphs are <p>…</p>,
                // so each appended piece has to keep the tags balanced with its neighbours.
                info.description2 += "<h3>Használati jog:</h3>";
                info.description2 += "<p>";
                info.description2 += "A megvásárolt terméksorszámok nem évülnek el, azokat tetszőleges hosszú ideig fel lehet" +
                        " használni a 1-es és 2-es számmal kezdődő program verziókhoz.";
                info.description2 += "A terméksorszám így magában foglalja az összes 1-es és 2-es főverziójú programmódosítás ingyenes letöltését és" +
                        " telepítését.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Hány darab mobil készüléken használható?</h3>";
                info.description2 += "<p>";
                info.description2 += "2 db Android mobil készüléken. Ha új készüléket vásárol, akkor az előzőről kérjük vegye le.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Aktiválás:</h3>";
                info.description2 += "<p>";
                info.description2 += "A programot telepítés után aktiválni szükséges a megvásárolt terméksorszámmal<br>";
                info.description2 += "Tetszőleges számban újraregisztrálhat, figyelembe véve az előző pontokban leírt használati jogot!";
            } else {
                info.moduleName = "Bible-Discovery program extension";
                // Example: version 2 gives the base title followed by " (v2.x)". Version 0 gives
                // the base title alone.
                info.title = "Bible-Discovery program extension for Android " + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Extends the freeware basic program with comfort and Bible study functions.<br />";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>Usage:</h3>";
                info.description2 += "<p>";
                info.description2 += "<br>";
                info.description2 += "<b>T</b>he purchased serial number will not become obsolete, you can unlock all 1.x and 2.x versions with it." +
                        " This means that all the free downloads and installations of version 1.x and 2.x updates are included in the serial number.<br>";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>How many phones/tablets can I use it on?</h3>";
                info.description2 += "<p>";
                info.description2 += "One license allows you to register and use the software on 2 different phones/tablets at the same time.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Activation:</h3>";
                info.description2 += "<p>";
                info.description2 += "<br>";
                info.description2 += "The software should be activated by the purchased serial number.";
                info.description2 += "</p>";
            }
            // Copies the title only after the language branch has set it. If this line moved above
            // the branch, displayName would be null.
            info.displayName = info.title;
        } else {
            info = new ModuleInfo();
            info.description2 = "";
            info.active = true;
            info.restricted = false;
            // Same call as in the downloaded branch, but with false, so the base-program entry
            // gets its own code.
            info.bibleCode = programCodeFor(false);
            info.description = " ";
            info.language = BibleApp.instance.getLanguage2();
            info.author2 = "Andras Minta";
            // This branch has three localized texts, es, de and hu, and uses English for every
            // other language code. Each check calls getLanguage2 again, so the language is read
            // anew each time it is tested.
            if ("es".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Bible-Discovery program extension";
                info.title = "Programa base Descubridor Bíblico" + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Con la ayuda del programa se puede estudiar las Sagradas Escrituras" +
                        " fácil y eficazmente.<br />";
                info.description2 += "<br>";
                // The feature list is built elsewhere and pasted into the middle of the open <p>.
                // Whatever it returns becomes part of this HTML, so it has to be a valid fragment
                // at that spot.
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>Uso:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>L</b>os números de serie de producto comprados no se caducan sino se pueden utilizar" +
                        " por tiempo ilimitado para las versiones del programa con número 3.x";
                info.description2 += "Así el número de serie de producto incluye la descarga e instalación gratuita de todas las actualizaciones" +
                        " dentro de la versión 3.x.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Cómo activar:</h3>";
                info.description2 += "<p>";
                info.description2 += "Después de descargarlo, el programa tiene que ser activado" +
                        " con el número de serie de producto comprado (al igual que hay que activar también el sistema operativo Windows)." +
                        " Su modo es pedir un código (de registro) por internet o correo electrónico. El código activador tiene que ser" +
                        " tecleado en la ventana que aparece al iniciar el programa. El proceso es fácil y el programa explica" +
                        " los pasos detalladamente.";
                info.description2 += "</p>";
            } else if ("de".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Bible-Discovery program extension";
                info.title = "Bibel Entdecker (Bible-Discovery) Grundprogramm" + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Mit Hilfe des Programms lässt sich die Heilige Schrift leicht und effektiv studieren.<br>";
                info.description2 += "<br>";
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Nutzungsrecht:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>D</b>ie gekauften Produktseriennummern verjähren nicht, sie können beliebig lang " +
                        " zur der mit der Ziffer 3 beginnenden Programmversion weiterverwendet werden.";
                info.description2 += "So umfasst die Produktseriennummer die für Programmänderungen erforderlichen Downloads und Installationen für" +
                        " die gesamte 3-er Hauptversion.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Aktivisierung:</h3>";
                info.description2 += "<p>";
                info.description2 += "Nach der Installation ist eine Aktivierung mit der gekauften Produktnummer erforderlich (ähnlich wie beim Aktivieren" +
                        " des Windows-systems). Das bedeutet, dass per Internet oder per Email der (Registrations-)Code verlangt werden" +
                        " sollte. Dieser Aktivierungscode ist zu Programmbeginn im auftauchenden Fenster einzugeben. Der Ablauf ist einfach," +
                        " das Programm erklärt alles genau Schritt für Schritt.";
                info.description2 += "</p>";
            } else if ("hu".equals(BibleApp.instance.getLanguage2())) {
                info.moduleName = "Biblia-Felfedező kiegészítés";
                // Here the version suffix sits inside the title. Example: version 3 gives
                // "Alapprogram (v3.x) kényelmi- …".
                info.title = "Alapprogram" + (version > 0 ? " (v" + version + ".x)" : "") + " kényelmi- és Biblia tanulmányozási kiegészítése";
                info.description2 += "<p>";
                info.description2 += "Segítségével könnyen és hatékonyan lehet tanulmányozni a Szentírást.<br>";
                info.description2 += "<br>";
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Használati jog:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>A</b> megvásárolt terméksorszámok nem évülnek el, azokat tetszőleges hosszú ideig fel lehet" +
                        " használni a 3-as számmal kezdődő program verziókhoz.";
                info.description2 += "A terméksorszám így magában foglalja az összes 3-as főverziójú programmódosítás ingyenes letöltését" +
                        " és telepítését.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Hány darab számítógépen használható?</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>A</b>mennyiben Ön CD-t vagy valamely modul licenszet vásárolt, az feljogosítja Önt arra, hogy a CD-t vagy a " +
                        "modul licenszet 1 db otthoni számítógépen és még max. 1 db saját használatú munkahelyi számítógépen telepítse, regisztrálja" +
                        " és használja. <b>Tehát egyidejűleg nem 1, hanem max. 2 saját használatú számítógépen használhatja!</b><br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Aktiválás:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>A</b> programot telepítés után aktiválni szükséges a megvásárolt terméksorszámmal (hasonlóképp" +
                        " mint ahogy a Windows operációs rendszert is aktiválni kell). Ez azt jelenti, hogy vagy Interneten keresztül vagy" +
                        " e-mailben (regisztráló) kódot kell kérni. CD-s verziónál SMS-ben is kérhető. Ezt az aktiváló kódot a program" +
                        " indulásánál megjelenő ablakban kell begépelni. A folyamata egyszerű, a program részletesen elmagyarázza a lépéseket." +
                        " Ha mégis segítségre lenne szüksége, akkor a honlapon található <a href=\"http://www.support-site.example/support.php\"> kapcsolat oldalon</a>" +
                        " keresztül segítünk!<br>";
                info.description2 += "Számítógép újratelepítése után a programot és a modulokat szükséges újraregisztrálni. Tetszőleges számban" +
                        " újraregisztrálhat, figyelembe véve az előző pontokban leírt használati jogot!";

            } else {
                info.moduleName = "Bible-Discovery program extension";
                // Example: version 3 gives "Bible-Discovery program extension for PC/Mac (v3.x)".
                // Version 0 drops the parenthesized part.
                info.title = "Bible-Discovery program extension for PC/Mac" + (version > 0 ? " (v" + version + ".x)" : "");
                info.description2 += "<p>";
                info.description2 += "Using this software you can easily and effectively study the Holy Scripture.<br />";
                info.description2 += "<br>";
                info.description2 += RegistrationDialog2.buildFeaturesText();
                info.description2 += "<br>";
                info.description2 += "<br />";
                info.description2 += "</p>";
                info.description2 += "<h3>Usage:</h3>";
                info.description2 += "<p>";
                info.description2 += "<b>T</b>he purchased serial number will not become obsolete, you can unlock all 3.x versions with it. This means" +
                        " that all the free downloads and installations of version 3.x updates are included in the serial number.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>How many computers can I use it on?</h3>";
                info.description2 += "<p>";
                info.description2 += "One license allows you to register and use the software on 2 different computers at the same time.<br>";
                info.description2 += "<br>";
                info.description2 += "</p>";
                info.description2 += "<h3>Activation:</h3>";
                info.description2 += "<p>";
                info.description2 += "The software should be activated by the purchased serial number (similarly to the activation of Windows). It means that" +
                        " an activation code should be requested via the Internet or via e-mail. This activation code should be entered in the dialog box when" +
                        " the software was started. The process is simple, the steps are explained in details in the software.";
                info.description2 += "</p>";
            }
            // Copies the localized title into displayName after the language branch, as in the
            // downloaded branch.
            info.displayName = info.title;
        }
        return info;
    }


}
