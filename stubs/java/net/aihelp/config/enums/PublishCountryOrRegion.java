// Stand-in for AIHelp's PublishCountryOrRegion.
package net.aihelp.config.enums;

public enum PublishCountryOrRegion {
    CN
}
