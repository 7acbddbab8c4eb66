/*
 * Schedule job for the SCP_BAL_QTY feed that writes each file row straight to the database instead
 * of using a transfer-and-merge step. executeTask tags the run and calls the inherited run(),
 * logging any failure. loadingAction builds a FileContext and starts the shared loading. The
 * overridden saveToDB walks the loaded files and calls transferToDB. transferToDB uses
 * getFirstRowIndex to find where the data starts, then updates one record per row through
 * SalesCostPricerDAO. The first file that fails is recorded through DataSyncErrorSB, and its
 * exception stops the remaining work.
 */
package com.solbeza.emasia.webquote.masterData.ejb.scheduleJob;

import com.solbeza.emasia.webquote.entity.DataSyncError;
import com.solbeza.emasia.webquote.masterData.dao.SalesCostPricerDAO;
import com.solbeza.emasia.webquote.masterData.dto.Config;
import com.solbeza.emasia.webquote.masterData.dto.FileContext;
import com.solbeza.emasia.webquote.masterData.ejb.DataSyncErrorSB;
import com.solbeza.emasia.webquote.masterData.ejb.MasterDataSB;
import com.solbeza.emasia.webquote.masterData.ejb.StandardJob;
import com.solbeza.emasia.webquote.masterData.exception.CheckedException;
import com.solbeza.emasia.webquote.masterData.util.DateUtils;
import com.solbeza.emasia.webquote.masterData.util.FunctionUtils;
import com.solbeza.emasia.webquote.utilities.MessageFormatorUtil;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ejb.Asynchronous;
import javax.ejb.EJB;
import javax.ejb.Stateless;
import javax.ejb.Timer;
import javax.transaction.SystemException;

/**
 * Schedule job that reads the SCP balance quantity file and updates the
 * quantity control of the matching sales cost pricer records.
 */
@Stateless
public class SalesCostPricerBalQtyUpdateScheduleJob extends StandardJob {

    private static Logger logger = Logger
            .getLogger(SalesCostPricerBalQtyUpdateScheduleJob.class.getName());

    private String[] tables = new String[] { "SCP_BAL_QTY" };

    private FileContext fileCon = null;

    @EJB
    private MasterDataSB masterSB;

    @EJB
    private DataSyncErrorSB errorSB;
    
    @EJB
    private SalesCostPricerDAO salesCostPricerDAO;

    @Override
    @Asynchronous
    public void executeTask(Timer timer) {
        try {
            setType("SCP_BAL_QTY");
            run();
        } catch (Exception e) {
            // The failure is logged with the timer info and task type and is not rethrown.
            String msg = MessageFormatorUtil.getParameterizedStringFromException(e);
            logger.log(
                    Level.SEVERE,
                    "Exception occured for SalesOrgScheduleJob#Timer: "
                            + timer.getInfo() + ", Task: " + getType()
                            + ", Reason for failure: " + msg, e);
        }
    }

    @Override
    public void loadingAction() throws CheckedException {
        logger.log(Level.FINE, "SalesOrgScheduleJob loadingAction Method Call......");
        fileCon = new FileContext(tables);
        fileCon.setConfig(this.initCommonLoadingAndSchedule(tables));
        this.loadingActionLoadingAndScheduleFileContext(fileCon);
    }

    @Override
    public void saveToDB(FileContext fileCon) throws CheckedException {
        logger.info("SalesCostPricerBalQtyUpdateScheduleJob.saveToDB : BEGIN");
        List<String>[][] dataFileList = fileCon.getDataFileList();

        // dataFileList is indexed [table][file]. The outer loop runs over the files of table 0 and
        // the inner loop over the tables, so every table needs at least as many files as table 0.
        for (int i = 0; i < dataFileList[0].length; i++) {
            List<Object>[] objectList = new List[dataFileList.length];
            String fileNameArray[] = new String[dataFileList.length];
            String functionNameArray[] = new String[dataFileList.length];

            for (int j = 0; j < dataFileList.length; j++) {
                try {
                    Config config = fileCon.getConfig()[j];

                    transferToDB(dataFileList[j][i], config, fileCon.getConfig()[j].getFileName(),
                            fileCon.getDataFiles()[j][i].getFile().getName());
                    fileNameArray[j] = fileCon.getDataFiles()[j][i].getFile().getName();
                    functionNameArray[j] = fileCon.getConfig()[j].getFileName();
                } catch (CheckedException e) {
                    DataSyncError error = new DataSyncError();
                    error.setFileName(fileCon.getDataFiles()[j][i].getFile().getName());
                    // The record field holds -1 instead of a row number; a row number, when there
                    // is one, appears only inside the message text.
                    error.setErrorRecord("-1");
                    error.setFunctionCode(fileCon.getConfig()[j].getFileName());
                    error.setCreatingDate(DateUtils.getCurrentAsiaDateObj());
                    error.setErrorMessage(
                            "[function] : " + fileCon.getConfig()[j].getFileName()
                                    + " [fileName] : "
                                    + fileCon.getDataFiles()[j][i].getFile().getName()
                                    + " The error occurred durring data transferred to object : [detail] : "
                                    + e.getMessage());
                    // The error is stored before the rethrow, so it is kept even though the
                    // exception skips all remaining tables and files.
                    errorSB.createErrorMsg(error);

                    // The code wq.error.90031 is joined to the message with no separator.
                    throw new CheckedException(
                            "wq.error.90031" + error.getErrorMessage());
                }
            }
        }
        logger.info("SalesCostPricerBalQtyUpdateScheduleJob.saveToDB : END");
    }

    /**
     * Returns the index of the first line that splits on '|' into exactly nCol fields, plus one
     * when skipHeader is set. Example: garbage at 0, an 11-field header at 1 and data from 2 give
     * 2. If no line matches, i ends at dataList.size(), so the result is size or size+1 and the
     * caller reads no rows. An empty list returns 1.
     */
    private int getFirstRowIndex(List<String> dataList, int nCol, boolean skipHeader) {
        int iOut = 0;
        int i = 0;
        List<String> rowData = null;
        
        for (i = 0; i < dataList.size(); i ++) {
            rowData = FunctionUtils.splitLineData(dataList.get(i), "|", true);
            if (rowData.size() == nCol) break;
        }
        if (skipHeader) { // The first valid record is header
            iOut = i + 1;
        } else {
            iOut = i;
        }
        
        return iOut;
    }
    
    public void transferToDB(List<String> dataList, Config config, String functionName, String fileName)
            throws CheckedException {
        logger.info("SalesCostPricerBalQtyUpdateScheduleJob.transferToDB : BEGIN {"
                + functionName + "," + fileName + "}");

        int size = dataList.size();
        List<String> rowData = null;
        
        int iStartIndex = 0;
        
        // First, check and find the first valid row which has 11 columns
        // Sometimes, the file has some garbage values at the beginning.
        iStartIndex = getFirstRowIndex(dataList, 11, true);

        // Only the header search requires 11 fields; the rows after it are not checked for a field
        // count.
        for (int i = iStartIndex; i < size; i++) {
            // Blank or whitespace-only lines are skipped and do not stop the file.
            if (dataList.get(i).trim().isEmpty()) {
                continue;
            }
            try {
                // Only the first five fields are read. A row with fewer than five fields or a
                // non-numeric quantity stops the file with a CheckedException, which saveToDB
                // records as an error.
                rowData = FunctionUtils.splitLineData(dataList.get(i), "|", true);
                String salesCostType = rowData.get(0);
                String bizUnit = rowData.get(1);
                String manufacturerName = rowData.get(2);
                String fullMfrPartNumber = rowData.get(3);
                // The field is parsed as a base-10 long, so a value such as 12.0 or an empty field
                // throws NumberFormatException, which the RuntimeException catch below handles.
                long qtyControl = Long.parseLong(rowData.get(4), 10);

                // Rows are updated one at a time in file order. This method issues no rollback for
                // rows updated before a failing row.
                salesCostPricerDAO.updateQtyControl(salesCostType, bizUnit, manufacturerName, fullMfrPartNumber, qtyControl);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                throw new CheckedException("Method=transfer param=[className={"
                        + config.getClassName() + "}] IllegalStateException[{"
                        + e.getMessage() + "}]");
            } catch (SecurityException e) {
                e.printStackTrace();
                throw new CheckedException("Method=transfer param=[className={"
                        + config.getClassName() + "}] SecurityException[{"
                        + e.getMessage() + "}]");
            } catch (SystemException e) {
                e.printStackTrace();
                throw new CheckedException("Method=transfer param=[className={"
                        + config.getClassName() + "}] SystemException[{"
                        + e.getMessage() + "}]");
            } catch (RuntimeException e) {
                // The reported row is 1-based: a failure at index 5 reports row 6. The cause is
                // added as text through toString and is not chained.
                throw new CheckedException("Method=transfer param=[className={"
                        + config.getClassName() + "}] row " + (i + 1) + " "
                        + e);
            }
        }

        logger.info("SalesCostPricerBalQtyUpdateScheduleJob.transferToDB : END");
    }
    
}
