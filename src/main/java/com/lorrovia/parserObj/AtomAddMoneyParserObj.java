package com.lorrovia.parserObj;

public class AtomAddMoneyParserObj
{
        /** Result of the add-money request. */
        public boolean isSuccess;

        public String Status;
        public String Message;
        public String ErrorCode;

        /** Filled only when the response carries an RRN. */

        public String RRN;
        public String Amount;
        public String txnDateTime;
        public String RefNo;
        public String MobileNo;

}
