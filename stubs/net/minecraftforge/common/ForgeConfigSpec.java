// Stand-in for Forge's ForgeConfigSpec: entries with defaults and comments, in sections; the values read the loaded file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

import com.electronwill.nightconfig.core.CommentedConfig;

import org.apache.commons.lang3.tuple.Pair;

/**
 * The builder records each entry's path and default and each comment by its path; configure gives
 * the finished spec to every value, and correct binds the loaded config, which values then read
 * instead of their defaults.
 */
public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private final Map<List<String>, String> comments;
    private CommentedConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values, Map<List<String>, String> comments) {
        this.values = values;
        this.comments = comments;
    }

    // Takes a read config: each missing entry gets its default, and every comment is set
    public void correct(CommentedConfig config) {
        this.config = config;
        for (ConfigValue<?> value : values) {
            if (!config.contains(value.path)) config.set(value.path, value.defaultValue);
        }
        comments.forEach(config::setComment);
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final Map<List<String>, String> comments = new LinkedHashMap<>();
        private final List<String> path = new ArrayList<>();
        private String comment;

        // Written above the next entry or section
        public Builder comment(String text) {
            comment = comment == null ? text : comment + "\n" + text;
            return this;
        }

        public Builder push(String name) {
            path.add(name);
            takeComment();
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public <T> ConfigValue<T> define(String name, T defaultValue) {
            return add(new ConfigValue<>(), name, defaultValue);
        }

        public BooleanValue define(String name, boolean defaultValue) {
            return add(new BooleanValue(), name, defaultValue);
        }

        /**
         * Min and max are ignored here, so a value outside them is kept, where Forge corrects it.
         */
        public IntValue defineInRange(String name, int defaultValue, int min, int max) {
            return add(new IntValue(), name, defaultValue);
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            return add(new DoubleValue(), name, defaultValue);
        }

        /**
         * The validator is ignored here, so any elements in the file stay in the list.
         */
        public <T> ConfigValue<List<? extends T>> defineList(String name, List<? extends T> defaultValue, Predicate<Object> validator) {
            return add(new ConfigValue<>(), name, defaultValue);
        }

        public <T> Pair<T, ForgeConfigSpec> configure(Function<Builder, T> consumer) {
            T values = consumer.apply(this);
            ForgeConfigSpec spec = new ForgeConfigSpec(this.values, comments);
            this.values.forEach(value -> value.spec = spec);
            return Pair.of(values, spec);
        }

        private <V extends ConfigValue<?>> V add(V value, String name, Object defaultValue) {
            path.add(name);
            value.path = List.copyOf(path);
            value.defaultValue = defaultValue;
            takeComment();
            path.remove(path.size() - 1);
            values.add(value);
            return value;
        }

        private void takeComment() {
            if (comment != null) comments.put(List.copyOf(path), comment);
            comment = null;
        }
    }

    public static class ConfigValue<T> {
        ForgeConfigSpec spec;
        List<String> path;
        Object defaultValue;

        Object raw() {
            return spec.config == null ? defaultValue : spec.config.get(path);
        }

        @SuppressWarnings("unchecked")
        public T get() {
            return (T) raw();
        }

        public void set(T value) {
            spec.config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
    }

    public static class IntValue extends ConfigValue<Integer> {
        @Override
        public Integer get() {
            return ((Number) raw()).intValue();
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        @Override
        public Double get() {
            return ((Number) raw()).doubleValue();
        }
    }
}
