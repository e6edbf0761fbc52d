package cn.cylemex.livegz.model;

/**
 * Convenience-services home data; no member is read by the app.
 */
public class BianMinModel {
}
