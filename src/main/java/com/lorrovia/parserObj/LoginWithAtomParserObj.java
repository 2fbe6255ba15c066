package com.lorrovia.parserObj;

public class LoginWithAtomParserObj {
        /** Result of the card enrolment request. */


    public boolean  isSuccess;

        public String  CardNo;
        public String  MobileNo;
        public String ErrorCode;
        public String LastName;
        public String FirstName;
        public String Message;
        public String Status;

}
