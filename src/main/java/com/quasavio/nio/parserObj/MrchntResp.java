package com.quasavio.nio.parserObj;

/**
 * The "mrchntResp" object of an M-Pesa reply as MpesaResponseObj holds it. No field of it is read
 * through this class.
 */
public class MrchntResp {
}
