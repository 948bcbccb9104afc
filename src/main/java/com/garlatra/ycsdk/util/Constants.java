/*
 * Shared string keys for event name and data, ad currency and collected error fields, grouped in
 * nested holder classes. Each class here holds only constants, and its private constructor throws,
 * so none of them can be instantiated.
 */
package com.garlatra.ycsdk.util;

public class Constants {

    public static class Ad {

        public static final String CURRENCY = "currency";

        private Ad() {
            throw new IllegalStateException();
        }

    }

    public static class Collection {

        public static final String ERROR_CODE = "errorCode";
        public static final String ERROR_INFO = "errorInfo";
        public static final String EXTRA_PARAMS = "extraParams";

        private Collection() {
            throw new IllegalStateException();
        }

    }

    /**
     * These match the literal keys that Cocos2dEventCall puts in its controllEvent payload, so
     * renaming one side alone splits them.
     */
    public static final String EVENT_NAME = "eventName";
    public static final String EVENT_DATA = "eventData";

    private Constants() {
        throw new IllegalStateException();
    }

}
