/*
 * Empty package-private class, reachable only from the utils package.
 */
package com.garvilia.printcapture.utils;

class EMPTY_STRING {
}
