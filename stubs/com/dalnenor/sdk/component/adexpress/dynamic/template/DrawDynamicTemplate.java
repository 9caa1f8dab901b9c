// Stand-in for the dynamic-ad SDK's class of this name (its template engine and widget views are not part of
// this project): only what the project's code uses.
package com.dalnenor.sdk.component.adexpress.dynamic.template;

public class DrawDynamicTemplate extends DynamicTemplate {
}
