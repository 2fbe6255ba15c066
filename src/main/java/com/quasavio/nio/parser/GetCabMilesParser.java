/*
 * Declares an empty class with no fields or methods.
 */
package com.quasavio.nio.parser;

public class GetCabMilesParser {

}
