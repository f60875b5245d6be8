/*
 * Does calendar arithmetic on 1-based months. It gives a leap-year test by the Gregorian rule, the
 * number of days in a month, and a "year-month-day" string a given number of months before today.
 * limitDayToMonth and manyDays repeat the same leap and month tests. beginDate clamps the day to
 * the target month only when today's day is 28 or more, since every month has at least 28 days.
 */
package com.renvinix.hqt.common.util;

import java.util.Calendar;

public class LeapYear {
     /**
     * @param year :要判断的闰年
     * @param month:要判断的月份
     * @param day :要判断的日期
     * @return 如果不存在此日则返回所在月份的最大日
     */
    private int limitDayToMonth(int year,int month,int day) {
        // yearLap: 是闰年为1否则为0

        int yearLap = 0;
        int monthDay = 0;

        // Gregorian rule: 2000 is leap (÷400), 1900 is not (÷100), 2024 is (÷4).
        if (year % 400 == 0) {
            yearLap = 1;
        } else {
            if (year % 4 == 0) {
                if (year % 100 == 0) {
                    yearLap = 0;
                } else {
                    yearLap = 1;
                }
            } else {
                yearLap = 0;
            }
        }

        if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8
                || month == 10 || month == 12) {
                    monthDay = 31;
        } else if (month == 2) {
            if (yearLap == 1) {
                            monthDay = 29;
                        } else {
                            monthDay = 28;
           }
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
                    monthDay = 30 ;
        }

        // Example: (2023, 2, 31) gives 28 and (2024, 2, 30) gives 29; a month outside 1–12 leaves
        // monthDay 0, so any positive day returns 0.
        if( (day-monthDay) > 0 ){
             return monthDay;
        }
        return day;
    }

 /** 
      
       * @param year :要判断的闰年
       * @param month:要判断的月份
       * @return 某年某月有多少天
       */

         
      public  int manyDays(int year,int month) {

         // Stays 0 for a month outside 1–12.
         int m_month = 0;

         int yearLap = 0;

        if (year % 400 == 0) {

                 yearLap = 1;

        } else {

                if (year % 4 == 0) {

                        if (year % 100 == 0) {

                     yearLap = 0;

                } else {

                     yearLap = 1;

                   }

                 } else {

                    yearLap = 0;

               }

       }

        if (month == 1 || month == 3 || month == 5 || month == 7

                               || month == 8 || month == 10 || month == 12) {

              m_month = 31;

     } else if (month == 2) {

                   if (yearLap == 1) {

                        m_month = 29;

              } else {

                         m_month = 28;

                }

    } else if (month == 4 || month == 6 || month == 9 || month == 11) {

                           m_month = 30;

                 }

             return m_month;

           
     } 
	  /**
	     * @param beginDate :往前推的月数
	     * @return 当日大于等于28时,开始日期不超过目标月份的最大日期
	     */
	    
		   public  String beginDate(int beginDate) {

		    
		    String date="";
		    
              Calendar today = Calendar.getInstance();

              int year = today.get(Calendar.YEAR);

              // Calendar.MONTH counts from 0, so 1 is added.
              int month = today.get(Calendar.MONTH) + 1;

              int day = today.get(Calendar.DATE);

              int futureBeginDate=0;
              
              int futureBeginYear=0;
              
              int futureBeginMonth=0;

              if(day>=28){ 
            	  
            	  // Example: today 2024-03-31 with beginDate 3 gives December of the previous
            	  // year, "2023-12-31".
            	  if(month-beginDate==0){
            		  futureBeginMonth=12;
            		  futureBeginYear=year-1;
            		  futureBeginDate=limitDayToMonth(futureBeginYear,futureBeginMonth,day);
            		 
            	  }else if(month-beginDate<0){
            		  // Goes back only one year, so the month is valid only for beginDate up to
            		  // month+11; example 2024-03-30 with 4 gives "2023-11-30".
            		  futureBeginMonth=month-beginDate+12;
            		  futureBeginYear=year-1;
            		  futureBeginDate=limitDayToMonth(futureBeginYear,futureBeginMonth,day);
            		  
            		  
            	  }else if(month-beginDate>0){
            		  // Example: 2024-05-31 with 1 gives April, clamped to "2024-4-30".
            		  futureBeginMonth=month-beginDate;
            		  futureBeginYear=year;
            		  futureBeginDate=limitDayToMonth(year,futureBeginMonth,day);
            	  }
               
              }else{
            	  futureBeginYear=year;
            	  futureBeginDate=day;
            	  // Below day 28 every month has the day, so no clamping is needed; example
            	  // 2024-01-15 with 1 gives 0, raised to 12 in 2023, giving "2023-12-15".
            	  futureBeginMonth=month-beginDate;  
            	  if(futureBeginMonth<=0){
            		  futureBeginMonth+=12;
            		  futureBeginYear=year-1;
            	  }
              }
              
              // Parts are not zero-padded, e.g. "2024-4-5".
              date=futureBeginYear+"-"+futureBeginMonth+"-"+futureBeginDate;
              
              return date;
	    
	 }
	
}
