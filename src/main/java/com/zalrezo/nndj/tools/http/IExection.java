/*
 * An empty interface in the HTTP tools package; it declares no methods or constants.
 */
package com.zalrezo.nndj.tools.http;

public interface IExection {
}
