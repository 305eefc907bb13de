/*
 * Background thread that fetches one module archive, puts its module files into the program's
 * module folder and reports each stage to a DownloadManager under its index. run does the steps in
 * order: downloadFile streams the URL into a temp file and sets tempPath, a download counter URL
 * is touched, then unzipFile extracts matching entries into a staging folder and moves each one
 * into the module folder. Both copy loops fill the progress fields that reportProgress turns into
 * status text about every half second. Interruption is checked between steps and inside the loops,
 * and run ends with onFailed when it is set.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app2.AppUtils;

public final class DownloadTask extends Thread
{
    /**
     * Slot of this task in the manager's callbacks and in its status panel.
     */
    private int index;
    private ModuleInfo request;
    private String directory;
    private DownloadManager manager;
    private boolean running = false;
    /**
     * Content length from the server, -1 when unknown, in which case the download percentage is
     * left out.
     */
    private long totalBytes;
    private long bytesRead;
    /**
     * Uncompressed size of the current entry, -1 when the archive does not record it.
     */
    private long entrySize;
    private long bytesUnzipped;
    private String entryName;
    /**
     * Staging folder inside the module folder; extracted files are written here and then renamed
     * into place.
     */
    private String tempDir;
    /**
     * Path of the downloaded archive, set by downloadFile; run deletes it only after an
     * uninterrupted unzip.
     */
    private String tempPath; 
            
    /**
     * product is the module to fetch; directory is the final module folder, and its temp subfolder
     * is used for staging.
     */
    public DownloadTask(DownloadManager manager, int index, ModuleInfo product, String directory)
    {
        this.manager = manager;
        this.index = index;
        this.request = product;
        this.directory = directory;
        tempDir = directory + File.separator + "temp";
    }
    
    public final void run()
    {
        String modulePath, serverPath, productName;        
        boolean downloadNeeded;
                    
        try
        {
            // Runs at the lowest thread priority so the long copy loops yield to other threads.
            setPriority(Thread.MIN_PRIORITY);
            manager.onStart(index);

            downloadNeeded = true;
            serverPath = request.downloadPath;
             
            // Ha server szamara relativ 
            if (serverPath.indexOf("http://") == -1 && serverPath.indexOf("https://") == -1)
            {
                // A download path with no http or https scheme is taken as relative to the store
                // host and appended to it.
                modulePath = "http://www.module-store.example/" + request.downloadPath;
                downloadNeeded = true;
            }
            
            // Ha server szamara nem relativ    
            else                
            {
                // A full URL is used as it is; downloadNeeded false makes the whole URL the
                // filename sent to the counter below.
                modulePath = request.downloadPath;
                downloadNeeded = false;
            }

            String language = BibleApp.instance.getLanguage2();
            
            productName = request.downloadPath;
            
            int p = 0;
            // Only relative paths are cut to their last segment, so "bibles/kjv.zip" is sent as
            // "kjv.zip"; a name with no slash stays whole.
            if (downloadNeeded && ((p = productName.lastIndexOf("/")) != -1))
                productName = productName.substring(p+1);
            
            String installID = LicenseManager.getInstallationId();
            String urlPart = "downloads.php?pc=" + installID + "&tmpl=component&filename=" + productName;
            String downloadCounter;
            
            // Users with Hungarian as their language are counted on the mirror host, everyone else
            // on the store host.
            if ("hu".equals(language)) downloadCounter = "http://www.module-mirror.example/" + urlPart;
            else downloadCounter = "http://www.module-store.example/" + urlPart;
            
            // downloadFile has already called onFailed and shown its error when it returns false,
            // so run just stops here.
            if (!isInterrupted())              
                if (!downloadFile(modulePath))
                {
                    return;
                }                    

            // Counting is best effort: any failure is swallowed and the install goes on.
            if (!isInterrupted())              
                try { AppUtils.touchUrl(downloadCounter); } catch(Throwable t) {}
            
            if (!isInterrupted())              
            {    
                // The staging folder must exist before unzipFile writes into it; mkdirs does
                // nothing when it is already there.
                manager.onUnzipStart(index);
                File tempDirObj = new File(tempDir);
                tempDirObj.mkdirs();                
                // unzipFile has already shown its own error whenever it returns false.
                if (!unzipFile(tempPath, tempDir, directory)) 
                {
                    manager.onFailed(index);
                    return;
                }
            }
           
            if (!isInterrupted())              
            {    
                File f = new File(tempPath);
                f.delete();
                manager.onComplete(index);
            }
                
            // An interrupt at any point, including one during the download (after which
            // downloadFile still returns true), ends here as a failure.
            if (isInterrupted())
                manager.onFailed(index);
        }
        catch(Throwable t)
        {
            manager.onFailed(index);
            AppUtils.FontSizer.showError(t, manager);
        }
        finally
        {               
            running = false;
        }
    }
    
    /**
     * Streams url into downloadtemp.temp in the data directory after resetting the progress
     * counters. Returns true when the stream ends or the thread is interrupted, leaving a partial
     * file in the second case. On any error it calls onFailed, shows a message and returns false.
     */
    private boolean downloadFile(String url)
    {               
        java.net.URL u;
        java.net.URLConnection c;
        BufferedInputStream br = null;
        OutputStream pw = null;
        BufferedOutputStream bos = null;
        byte[] data;
        int read;
        long timer;

        try
        {
            u = new java.net.URL(url);
            
            c = u.openConnection();
            // Connecting may take 5 seconds and each read 20 seconds before an IOException ends
            // the download.
            c.setConnectTimeout(5000);
            c.setReadTimeout(20000);
                            
            c.connect();           
            br = new BufferedInputStream(c.getInputStream(), 1024*256);

            tempPath = AppUtils.getDataDir() + "/downloadtemp.temp";
            File tempPathObj = new File(tempPath);
            tempPathObj.delete();    
            
            pw = new FileOutputStream(tempPath);
            bos = new BufferedOutputStream(pw, 1024*1024);           
            
            totalBytes = c.getContentLength();
            data = new byte[256*1024];
            bytesRead = 0;
            bytesUnzipped = 0;
            entryName = "";
            // timer starts at 0, so the first chunk reports progress at once and later chunks at
            // most every 500 ms.
            timer = 0;
            
            while(true)
            {
                if ((read = br.read(data)) == -1) break;
                bytesRead += read;

                if (System.currentTimeMillis() - timer > 500)
                {
                    reportProgress("DOWNLOAD");
                    timer = System.currentTimeMillis();
                }

                bos.write(data, 0, read);          
                // The check comes after the write, so the chunk just read is kept before the loop
                // stops.
                if (isInterrupted()) break;
            }
            
            // Each stream is nulled after closing so the finally block does not close it again.
            bos.flush(); bos.close();
            bos = null;
            
            pw.flush(); pw.close();
            pw = null;     
            
            br.close();
            br = null;
        
            return true;
        }
        catch(IOException e)
        {
            // Only network failures call onError, and they show a translated hint to check the
            // connection.
            manager.onFailed(index);    
            manager.onError();
            AppUtils.FontSizer.showError(
                AppUtils.FontSizer.translate("An error has occurred while downloading this file.") + "\n" +
                AppUtils.FontSizer.translate("Please check your internet connection and try it again."), manager);
        }
        catch(Throwable t)
        {
            manager.onFailed(index);
            AppUtils.FontSizer.showError(t, manager);
        }
        finally
        {
            try
            {
                if (bos != null) bos.close();
                if (pw != null) pw.close();
                if (br != null) br.close();
            }
            catch(Throwable t) {}     
        }
        
        return false;
    }

    /**
     * Extracts zipFile entry by entry, with path1 as the staging folder and path2 as the module
     * folder. Only entries with a module extension that resolve inside both folders are written,
     * flattened to their base name, and each one then replaces any file of the same name in path2.
     * Returns false after showing an error when the archive yields no entries or any step throws,
     * including a failed rename.
     */
    private boolean unzipFile(String zipFile, String path1, String path2)
    {               
        FileInputStream fis = null;
        BufferedInputStream bis = null;
        ZipInputStream zis = null;

        byte[] data;
        int read;
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        ZipEntry zipEntry;            
        int totalCount;
        String entryName;
        long timer;
        File sourceFile;
        
        try
        {
            bytesUnzipped = 0;
            
            sourceFile = new File(zipFile);
            fis = new FileInputStream(sourceFile);
            bis = new BufferedInputStream(fis);
            zis = new ZipInputStream(bis);
                        
            data = new byte[256*1024];
            // Every entry read is counted, skipped ones included.
            totalCount = 0;
            
            while(true)
            {
                if ((zipEntry = zis.getNextEntry()) == null) break;
                entryName = zipEntry.getName();
                totalCount++;

                // Extract only the specific file types from the ZIP
                if (zipEntry.isDirectory()) 
                {
                    zis.closeEntry();
                    // Directories are skipped, so the archive's folder structure is not recreated.
                    if (!isInterrupted()) continue; else break;
                } 
                
                // The checks are case-sensitive except for .ttf, so "a.BBL" is skipped but "a.TTF"
                // is kept.
                if (!entryName.endsWith(".bbl") && !entryName.endsWith(".dic") && 
                    !entryName.endsWith(".cmt") && !entryName.endsWith(".ebook") &&
                    !entryName.endsWith(".ref") && !entryName.endsWith(".audio") &&
                    !entryName.endsWith(".transl") && !entryName.endsWith(".map") &&
                    !entryName.toLowerCase().endsWith(".ttf")) 
                {
                    zis.closeEntry();
                    if (!isInterrupted()) continue; else break;
                }     
                
                // The entry must stay inside the target folders
                if (!isWithin(path1, entryName) || !isWithin(path2, entryName))
                {
                    zis.closeEntry();
                    if (!isInterrupted()) continue; else break;
                }
                
                // Module files go straight into the folders the program loads modules from.
                entryName = new File(entryName).getName();

                this.entryName = entryName;
                entrySize = zipEntry.getSize();
                bytesUnzipped = 0;
                // getTime is -1 when unknown, and then the extracted file keeps its write time.
                long lastModified = zipEntry.getTime();
                timer = 0;
                
                // Berakja file a tempdirbe
                new File(path1 + "/" + entryName).delete();
                fos = new FileOutputStream(path1 + "/" + entryName);
                bos = new BufferedOutputStream(fos);

                // Kicipeljuk az adatokat
                while(true)
                {
                    if ((read = zis.read(data)) == -1) break;
                    bytesUnzipped += read;

                    if (System.currentTimeMillis() - timer > 500)
                    {
                        reportProgress("UNZIP");
                        timer = System.currentTimeMillis();
                    }

                    bos.write(data, 0, read);          
                    // An interrupt leaves this entry partly written in staging, and the check
                    // below then stops extraction without moving it.
                    if (isInterrupted()) break;
                }

                // Streameket bezarjuk
                bos.flush(); bos.close();
                bos = null;

                fos.flush(); fos.close();
                fos = null;     
                             
                if (!isInterrupted())
                { 
                    // A file utolso modositasi idejet is atmasoljuk
                    File temp1File = new File(path1 + "/" + entryName);
                    if (lastModified != -1) temp1File.setLastModified(lastModified);

                    File temp2File = new File(path2 + "/" + entryName);
                    // Looks for a loaded module backed by the same final path, so it can be
                    // dropped before its file is replaced.
                    Module bk = BibleApp.instance.findBookByPath(temp2File.getAbsolutePath());
                    String bookName = null;
                    
                    if (bk != null) 
                    {
                        bookName = null;
                        
                        try 
                        { 
                            bookName = bk.getName();
    
                            // Ilyen md volt azonos nevvel, torolni kell a memoriabol
                            int i1, i2, i3, i4, i5, i6;

                            // Each name list runs in parallel with its module list; both slots are
                            // set to null instead of being removed, so the later entries keep
                            // their indexes.
                            if ((i1 = BibleApp.instance.bibleNames.indexOf(bookName)) != -1)
                            {
                                BibleApp.instance.bibleNames.set(i1, null);
                                BibleApp.instance.bibles.set(i1, null);                      
                            }

                            if ((i2 = BibleApp.instance.dictNames.indexOf(bookName)) != -1)
                            {
                                BibleApp.instance.dictNames.set(i2, null);
                                BibleApp.instance.dictionaries.set(i2, null);                      
                            }

                            if ((i3 = BibleApp.instance.refNames.indexOf(bookName)) != -1)
                            {
                                BibleApp.instance.refNames.set(i3, null);
                                BibleApp.instance.references.set(i3, null);                      
                            }      

                            if ((i4 = BibleApp.instance.audioNames.indexOf(bookName)) != -1)
                            {
                                BibleApp.instance.audioNames.set(i4, null);
                                BibleApp.instance.audios.set(i4, null);                      
                            }      

                            if ((i5 = BibleApp.instance.translationNames.indexOf(bookName)) != -1)
                            {
                                BibleApp.instance.translationNames.set(i5, null);
                                BibleApp.instance.translations.set(i5, null);                      
                            }      

                            if ((i6 = BibleApp.instance.mapNames.indexOf(bookName)) != -1)
                            {
                                BibleApp.instance.mapNames.set(i6, null);
                                BibleApp.instance.maps.set(i6, null);                      
                            }      

                            // The module is closed once the lists no longer point to it; any error
                            // while unloading is ignored and the replacement goes on.
                            bk.close();
                        }
                        catch(Throwable t) {}
                    }

                    // A regi file-t eltuntetjuk
                    temp2File.delete();

                    // Athelyezzuk a tempbol a vegleges helyre
                    if (!temp1File.renameTo(temp2File))
                         throw new Exception("Error moving file: " + "FROM " + temp1File.getAbsolutePath() + " TO " + temp2File.getAbsolutePath());
                }
                else break;

                zis.closeEntry();
                if (isInterrupted()) break;
            }
           
            // Reached only when the archive held no entries at all; an archive whose entries were
            // all skipped still returns true.
            if (totalCount == 0)
            {
                AppUtils.FontSizer.showError(
                    "Can't unzip downloaded file: " + "\n" +
                    "FROM " + zipFile + "\n" +
                    "TO " + path2 + "/" + this.entryName + "\n" +
                    "\n" +
                    AppUtils.FontSizer.translate("An error has occurred while downloading this file.") + "\n" +
                    AppUtils.FontSizer.translate("Please check your internet connection and try it again."), manager);
                    
                return false;
            }
                
            return true;
        }            
        catch(Throwable t)
        {
            AppUtils.FontSizer.showError(t, manager);
        }
        finally
        {
            try
            {
                if (bos != null) bos.close();
                if (fos != null) fos.close();
                if (zis != null) zis.close();
                if (bis != null) bis.close();
                if (fis != null) fis.close();
            }
            catch(Throwable t) {}                     
        }
        
        return false;
    }
             
    /**
     * True when base/name resolves, after ".." and symbolic links, to a path strictly below base.
     * With base "/mods", "a/x.bbl" passes, "../x.bbl" resolves outside and fails, and a name that
     * resolves to "/mods" itself also fails.
     */
    private static boolean isWithin(String base, String name) throws IOException
    {
        File baseDir = new File(base).getCanonicalFile();
        File target = new File(base + "/" + name).getCanonicalFile();
        return target.toPath().startsWith(baseDir.toPath()) && !target.equals(baseDir);
    }
             
    /**
     * Builds a status line for row index from either the download or the unzip counters, with a
     * translated label and sizes in thousands of bytes. For example, 512000 of 1024000 bytes read
     * gives "Download: 512 KB 50% ", and an unknown total leaves the percentage out.
     */
    private void reportProgress(String task)
    {
        int percent;
        String s;
        
        if (manager != null)
        {
            s = null;
            
            if ("DOWNLOAD".equals(task))
            {
                percent = (int) ((totalBytes > 0) ? (bytesRead * 100 / totalBytes) : -1);
                s = "Download";
                s = AppUtils.FontSizer.translate(s) + ": " + (bytesRead/1000) + " KB " + 
                   (percent != -1 ? (percent + "% ") : "");
            }

            else if ("UNZIP".equals(task))
            {
                percent = (int) ((entrySize != -1) ? (bytesUnzipped * 100 / entrySize) : -1);
                s = "Unzip";
                s = AppUtils.FontSizer.translate(s) + ": " + (bytesUnzipped/1000) + " KB " + 
                   (percent != -1 ? (percent + "%"): "");
            }
 
            if (s != null)
                manager.statusPanel.setStatus(s, index, "COMMENT");
        }
    }
}
