/*
 * Stateless timer job that deletes plain files older than seven days from the directory named by
 * the OFFLINE_REPORT_PATH system setting. executeTask tags the run as CLEAR_FILES and calls the
 * inherited run(). loadingAction reads the directory setting, getFiles gathers the files directly
 * inside that directory, and removeFiles deletes the ones whose last-modified time is past the age
 * limit. Any failure in loadingAction is rethrown as a CheckedException. executeTask logs whatever
 * escapes run().
 */
package com.solbeza.emasia.webquote.masterData.ejb.scheduleJob;

import com.solbeza.emasia.webquote.masterData.ejb.StandardJob;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;
import com.solbeza.emasia.webquote.utilities.common.SysConfigSB;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timer;

import org.jboss.ejb3.annotation.TransactionTimeout;

@Stateless
public class ClearOfflineReportfilesScheduleJob extends StandardJob {

    @EJB private SysConfigSB sysConfigSB;
    
    private static Logger logger = Logger.getLogger(ClearOfflineReportfilesScheduleJob.class.getName());
   
    private static final String OFFLINE_REPORT_PATH = "OFFLINE_REPORT_PATH";
    
    private static final long currentTime = System.currentTimeMillis();
    
    /**
     * Age limit in days; 7 becomes 7*24*3600*1000 = 604,800,000 ms in removeFiles.
     */
    private static final int days = 7;
    
    private static final String CLEAR_FILE_ERROR_EMAIL_SUBJECT = "Clear Offline Reportfiles error notification";

    @Override
    @Asynchronous
    @TransactionTimeout(value = 30000L, unit = TimeUnit.SECONDS)
    public void executeTask(Timer timer) {
        try {
            setType("CLEAR_FILES");
            run();

        } catch (Exception e) {
            // The exception is logged with the timer info and task type and is not rethrown, so
            // the asynchronous caller never sees the failure.
            String msg = MessageFormatorUtil.getParameterizedStringFromException(e);
            logger.log(
                Level.SEVERE,
                "Exception occured in ClearOfflineReportfilesScheduleJob#executeTask for Timer: "
                    + timer.getInfo() + ", Task: " + getType() + ", Reason for failure: " + msg, e);
        }
    }

    @Override
    public void loadingAction() throws CheckedException {
        logger.info("Beging to run ClearOfflineReportfilesScheduleJob");

        try {
            String offlineReportPath = sysConfigSB.getProperyValue(OFFLINE_REPORT_PATH);
            
            List<File> fileList = new ArrayList<File>();
            // getFiles adds to the list it is given and returns that same list, so this assignment
            // leaves fileList pointing at the list created above.
            fileList = getFiles(offlineReportPath,fileList);
            removeFiles(fileList,days);
        } catch (Exception e) {
            // Only the message is carried over; the original exception and its stack trace are not
            // attached.
            throw new CheckedException(e.getMessage());
        }
    }
    
    public List<File> getFiles(String path,List<File> files){
        logger.info("Beging to call function getFiles,path is [" + path + "]");
        
        File realFile = new File(path);
        // If the path is not an existing directory, the list is returned unchanged and nothing is
        // deleted.
        if (realFile.isDirectory()) {
            File[] subfiles = realFile.listFiles();
            for (File file : subfiles) {
                // only plain files directly under the path are collected
                if (!file.isDirectory()) {
                    files.add(file);
                }
            }
        }
        logger.info(files.size() + " files will be return");
        return files;
    }
    
    public void  removeFiles(List<File> files,int days){
        logger.info("Beging to call function removeFiles");
        int temCount = 0;
        if (files == null || files.isEmpty()){
            return;
        }
        long now = System.currentTimeMillis();
        long interval = 0;
        for (File f : files) {
            interval = now - f.lastModified();
            // The L suffix makes the final multiplication long; in pure int arithmetic a limit of
            // 25 days or more would pass Integer.MAX_VALUE. A file is removed only when it is
            // strictly older than the limit.
            if (interval > days*24*3600*1000L) {
                temCount++;
                f.delete();
            }
        }
        // temCount counts every file found past the limit; the boolean returned by delete() is not
        // consulted.
        logger.info(temCount + " files will be deleted successfully");
    }

    @Override
    public void sendErrorEmail(String errorMsg, String subjectStr) {
        // Whatever subject the caller passes is replaced by this job's fixed subject line.
        super.sendErrorEmail(errorMsg, CLEAR_FILE_ERROR_EMAIL_SUBJECT);
    }
}
