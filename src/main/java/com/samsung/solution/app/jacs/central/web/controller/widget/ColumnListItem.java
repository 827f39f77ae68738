/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.samsung.solution.app.jacs.central.web.controller.widget;

public class ColumnListItem
{
}
