// Stand-in for Firebase Crashlytics' AnalyticsDeferredProxy: keeps the analytics once it arrives and the breadcrumb handlers.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;
import com.google.firebase.inject.Provider;
import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    private Object analytics;
    private final List<BreadcrumbHandler> breadcrumbHandlers = new ArrayList<>();

    public static void a(AnalyticsDeferredProxy proxy, Provider<?> analytics) {
        proxy.analytics = analytics.get();
    }

    public static void c(AnalyticsDeferredProxy proxy, BreadcrumbHandler handler) {
        proxy.breadcrumbHandlers.add(handler);
    }
}
