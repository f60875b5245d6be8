/*
 * Holds one page of transfer history: a list of InterBankTransferInfo records plus paging figures
 * kept as strings. getTotalPageCount parses those strings to work out how many pages the record
 * count spans; the rest are plain accessors.
 */
package com.renvinix.hqt.interBankTransfer.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class InterBankTransferQueryResult implements Serializable{
    
    private static final long serialVersionUID = 862314678162385712L;

    private ArrayList<InterBankTransferInfo> history;
    
    private String interval;
    
    private String pageIndex;
    
    private String pageSize;
    
    private String recordCount;

    public ArrayList<InterBankTransferInfo> getHistory() {
        return history;
    }

    public String getInterval() {
        return interval;
    }

    public String getPageIndex() {
        return pageIndex;
    }

    public String getPageSize() {
        return pageSize;
    }

    public String getRecordCount() {
        return recordCount;
    }

    /**
     * Ceiling division of recordCount by pageSize: "25" and "10" give 25 % 10 = 5, so 25 / 10 + 1
     * = 3; "20" and "10" divide evenly to 2. If either string is null or not an integer,
     * Integer.valueOf throws NumberFormatException, which is printed, and the method returns 0.
     */
    public int getTotalPageCount(){
        int totalPageCount = 0;
        try{
            int pageSizeValue = Integer.valueOf(pageSize);
            int recordCountValue = Integer.valueOf(recordCount);
            
            if(recordCountValue % pageSizeValue == 0){
                totalPageCount = recordCountValue/pageSizeValue;
            }else{
                totalPageCount = recordCountValue/pageSizeValue+1;
            }
            
        }catch(NumberFormatException e){
            e.printStackTrace();
        }
        return totalPageCount;
    }
    public void setHistory(ArrayList<InterBankTransferInfo> history) {
        this.history = history;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setPageIndex(String pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setRecordCount(String recordCount) {
        this.recordCount = recordCount;
    }
    
}
