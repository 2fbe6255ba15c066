package com.lorrovia.constants;

public class AtomConstants {

        public static final String BASE_URL = "https://mob.taxiapp.example/atom_pg/atom_addMoney.php?";
        public static final String CITRUS_TnC_URL = "http://citruspay.com/citrusbanktnc.html";
       
        public static final String IssuerID = "YOUR_ISSUER_ID";
        
        public static final String TerminalID = "YOUR_TERMINAL_ID";
        
        public static final String TerminalPIN = "YOUR_TERMINAL_PIN";
       
}
