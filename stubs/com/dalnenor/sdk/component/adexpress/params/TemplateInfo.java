package com.dalnenor.sdk.component.adexpress.params;

/** Stand-in for the SDK's template info. */
public class TemplateInfo {
}
