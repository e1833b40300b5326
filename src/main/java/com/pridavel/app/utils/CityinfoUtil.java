/*
 * Declares an empty utility class with no fields or methods.
 */
package com.pridavel.app.utils;

public class CityinfoUtil {
}
