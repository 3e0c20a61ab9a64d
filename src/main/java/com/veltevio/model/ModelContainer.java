package com.veltevio.model;

public class ModelContainer {
    /**
     * Fluent setters return this so calls can be chained; unset fields keep Java defaults, null
     * and false.
     */
    public static class ConfigBuilder {
        private String name;
        private String value;
        private boolean enabled;

        public String getName() {
            return name;
        }

        public ConfigBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public String getValue() {
            return value;
        }

        public ConfigBuilder setValue(String value) {
            this.value = value;
            return this;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public ConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }

    /**
     * Same chaining pattern for a single size; defaults to 0 when never set.
     */
    public static class SizeBuilder {
        private int size;

        public int getSize() {
            return size;
        }

        public SizeBuilder setSize(int size) {
            this.size = size;
            return this;
        }
    }

    public static class EmptyModel {
    }
}
