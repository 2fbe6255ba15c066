package com.lorrovia.parserObj;

public class AtomCheckBalanceParserObj
{

        /** Result of the wallet balance request. */

    public boolean  isSuccess;

        public String Status;
        public String Message;
        public String ErrorCode;
        public String Balance;

}
