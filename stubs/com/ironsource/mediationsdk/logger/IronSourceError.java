// Stand-in for IronSource's IronSourceError (no ad service here).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {}
