package com.zenlabex.ktp.android.db.shared;

/**
 * Element and attribute names of the device information XML that partner apps store in the
 * device_info table. toString gives the name as it stands in the XML.
 */
public class DeviceInfoXml {

    public enum Tag {
        PROFILE("profile"),
        HISTORY("history"),
        SERVICE_URL("service_url"),
        SERVICE_URL_ORG("service_url_org"),
        TRIGGER_TIME("trigger_time");

        private final String name;

        Tag(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public enum Attribute {
        ID("id"),
        ALLOCATED("allocated");

        private final String name;

        Attribute(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
