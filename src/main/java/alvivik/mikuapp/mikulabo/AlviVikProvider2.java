/*
 * A second widget provider with an empty body, so every callback keeps the inherited
 * AppWidgetProvider behavior.
 */
package alvivik.mikuapp.mikulabo;

import android.appwidget.AppWidgetProvider;

public class AlviVikProvider2 extends AppWidgetProvider {}
