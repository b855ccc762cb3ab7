/*
 * Declares an empty class with no fields, views or methods.
 */
package com.zalrezo.nndj.ui.activity.main.chat.chat.sys.holder;

public class SystemCallbackHolder  {
}
