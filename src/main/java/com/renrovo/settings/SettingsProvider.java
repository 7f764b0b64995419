/*
 * Holds settings as named sections of string key/value pairs and maps them to and from the fields
 * of plain settings objects. Data is loaded from Android raw resources, a Properties object, or
 * text fetched from a URL, and saved back to Properties. Each Properties key is split at its last
 * dot into section and entry name. pull and pullList build objects by reflection from a section
 * named after the class, and push and pushList write field values back into such sections. Values
 * starting with "@" are resolved against the app's resources just before they are assigned to
 * fields.
 */
package com.renrovo.settings;

import android.annotation.SuppressLint;
import android.content.Context;

import com.renrovo.commons.common.Exceptional;
import com.renrovo.commons.common.HttpTextProvider;
import com.renrovo.commons.common.ILogger;
import com.renrovo.commons.common.NullLogger;
import com.renrovo.commons.reflection.Reflector;
import com.renrovo.commons.reflection.Reflector.FieldInfo;
import com.renrovo.commons.reflection.SparseArray;

import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SettingsProvider implements ISettingsProvider {

	private Context context;
	/**
	 * Maps section name to entry name to raw string value. Both levels are LinkedHashMaps, so
	 * insertion order sets the order seen by pullList, dump and saveToProperties.
	 */
	private Map<String, Map<String, String>> values;
	/**
	 * Defaults to the no-op logger, so the single-argument constructor can log without null
	 * checks.
	 */
	private ILogger logger = NullLogger.instance;

	/**
	 * parentResId names a defaults resource loaded first; entries in resId override keys it shares
	 * with the defaults.
	 */
	public static SettingsProvider loadFromProperties(Context context, int resId, int parentResId) throws Exception {
		return loadFromProperties(
                context,
                loadPropertiesFromRawResource(context, resId, parentResId)
        );
	}

	public static SettingsProvider loadFromProperties(Context context, int resId, int parentResId, ILogger logger) throws Exception {
		return loadFromProperties(
                context,
                loadPropertiesFromRawResource(context, resId, parentResId),
                logger
        );
	}

	/**
	 * Passing 0 as the parent id means no defaults file is loaded.
	 */
	public static SettingsProvider loadFromProperties(Context context, int resId) throws Exception {
		return loadFromProperties(
                context,
                loadPropertiesFromRawResource(context, resId, 0)
        );
	}

	public static SettingsProvider loadFromProperties(Context context, int resId, ILogger logger) throws Exception {
		return loadFromProperties(
                context,
                loadPropertiesFromRawResource(context, resId, 0),
                logger
        );
	}

	public static SettingsProvider loadFromProperties(Context context, Properties props) throws Exception {
		return loadFromProperties(context, props, NullLogger.instance);
	}

	/**
	 * Each key is split at its last dot, so "com.app.Net.timeout=30" becomes section
	 * "com.app.Net", entry "timeout", value "30"; a key with no dot goes into section "".
	 */
	public static SettingsProvider loadFromProperties(Context context, Properties props, ILogger logger) throws Exception {
        SettingsProvider provider = new SettingsProvider(context, logger);
		for (Entry<Object, Object> prop : props.entrySet()) {
			PropertiesFieldInfo fi = new PropertiesFieldInfo(prop.getKey().toString());
			provider.setAsString(fi.section, fi.name, prop.getValue().toString());
		}
		return provider;
	}

    /**
     * The fetch runs on a fresh single-thread executor, but get() blocks the caller until it
     * finishes. Any exception thrown in call() therefore reaches the caller wrapped in an
     * ExecutionException.
     */
    public static SettingsProvider loadFromUrl(final Context context, final String url, final ILogger logger) throws Exception {
        Callable<SettingsProvider> callable = new Callable<SettingsProvider>() {
            @Override
            public SettingsProvider call() throws Exception {
                HttpTextProvider provider = new HttpTextProvider();
                Exceptional<String> result = provider.getContent(url);
                if (result.hasValue()) {
                    Properties props = new Properties();
                    props.load(new StringReader(result.value()));
                    return loadFromProperties(context, props, logger);
                }
                // Reached only when the fetch produced no text; the stored failure is rethrown
                // instead of returning an empty provider.
                throw result.exception();
            }
        };

        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(callable).get();
        } finally {
            // Shut down in finally so the worker thread is released even when the fetch or parse
            // fails.
            executor.shutdown();
        }
    }

	/**
	 * Reverses the key splitting used on load: section "com.app.Net" and entry "timeout" produce
	 * the key "com.app.Net.timeout". Section "" produces ".timeout", which loads back as section
	 * "" because lastIndexOf finds the dot at index 0.
	 */
	public static Properties saveToProperties(SettingsProvider provider) {
		Properties properties = new Properties();
		for (Entry<String, Map<String, String>> section : provider.values.entrySet()) {
			for (Entry<String, String> entry : section.getValue().entrySet()) {
				PropertiesFieldInfo fi = new PropertiesFieldInfo(section.getKey(), entry.getKey());
				properties.put(fi.toString(), entry.getValue());
			}
		}
		return properties;
	}

	public SettingsProvider(Context context, ILogger logger) {
        // Delegates first so the section map exists before the logger is swapped in.
        this(context);
        this.logger = logger.getLogger(this);
	}
	
	public SettingsProvider(Context context) {
		this.context = context;
		this.values = new LinkedHashMap<String, Map<String, String>>();
	}
	
	/* (non-Javadoc)
	 * @see com.renrovo.settings.ISettingsProvider#pull(java.lang.Class)
	 */
	@Override
	public <T> T pull(Class<T> clazz) {
		// The unnamed section is always inserted at index 0 by pullList, so it wins over indexed
		// sections. With no matching section at all, a new instance keeps its field defaults.
		List<T> listOfSettings = pullList(clazz);
        return listOfSettings.size() > 0
                ? listOfSettings.get(0)
                : createSettingsInstance(clazz);
	}

	/* (non-Javadoc)
	 * @see com.renrovo.settings.ISettingsProvider#pullList(java.lang.Class)
	 */
	@Override
	public <T> List<T> pullList(Class<T> clazz) {				
		// For root "Net", section "Net" is placed first and sections like "Net[2]" are appended in
		// map insertion order, not by index. "Network" starts with the root but is skipped because
		// the character after the root is not '['.
		String sectionNameRoot = getSectionName(clazz);
		int length = sectionNameRoot.length();
		List<T> listOfSettings = new ArrayList<T>();
		for(String section : this.values.keySet()) {
			if (section.startsWith(sectionNameRoot)) {
				if (section.length() == length) {
					listOfSettings.add(0, internalPull(createSettingsInstance(clazz), clazz, section));
				} else if (section.charAt(length) == '[' && section.charAt(section.length() - 1) == ']') {
					listOfSettings.add(internalPull(createSettingsInstance(clazz), clazz, section));
				}
			}
		}
		return listOfSettings;
	}

	/* (non-Javadoc)
	 * @see com.renrovo.settings.ISettingsProvider#push(T)
	 */
	@Override
	public <T> T push(T settings) {
		// Uses the runtime class of the object, so a subclass is written under its own section
		// name.
		return internalPush(settings, getSectionName(settings.getClass()));
	}
	
	/* (non-Javadoc)
	 * @see com.renrovo.settings.ISettingsProvider#pushList(java.util.List)
	 */
	@Override
	public <T> List<T> pushList(List<T> listOfSettings) {
		
		// An empty list writes nothing. Every element is written under the first element's section
		// root, as "Net[0]", "Net[1]" and so on. Existing sections with higher indexes are left in
		// place.
		if (listOfSettings.size() > 0) {
			String sectionNameRoot = getSectionName(listOfSettings.get(0).getClass());
			
			for(int i = 0; i < listOfSettings.size(); i++) {
				internalPush(listOfSettings.get(i), sectionNameRoot + "[" + i + "]");
			}
		}
		
		return listOfSettings;
	}

	/* (non-Javadoc)
	 * @see com.renrovo.settings.ISettingsProvider#getAsString(java.lang.String, java.lang.String)
	 */
	@Override
	public String getAsString(String sectionName, String name) {
		
		String result = null;
		this.logger.verbose("getting section '"+sectionName+"' entry name '" + name + "'");
		Map<String, String> section = this.getSection(sectionName, false);
		if (section == null) {
			this.logger.error("failed getting section '" + sectionName + "', does not exist");
		} else {
			// The containsKey check separates a missing entry, which is logged, from an entry
			// stored with a null value. Both cases return null.
			if (section.containsKey(name)) {
				result = section.get(name);
			} else {
				this.logger.error("failed getting name '" + name+ "', does not exist in section '" + sectionName + "'");
			}
		}
		
		return result;
	}
	
	/* (non-Javadoc)
	 * @see com.renrovo.settings.ISettingsProvider#setAsString(java.lang.String, java.lang.String, java.lang.String)
	 */
	@Override
	public void setAsString(String sectionName, String name, String value) {
		
		this.logger.verbose("settings section '"+sectionName+"' entry name '" + name + "' value '" + value + "'");
		// Creates the section on first write, so setting any entry makes the section visible to
		// pull.
		Map<String, String> section = this.getSection(sectionName, true);
		section.put(name, value);			
	}
	
	/* (non-Javadoc)
	 * @see com.renrovo.settings.ISettingsProvider#dump()
	 */
	@Override
	public void dump() {
		
		logger.info("============= SETTINGS =============");
		
		for(Entry<String, Map<String, String>> section : this.values.entrySet()) {
			
			logger.info("+ SECTION: " + section.getKey());
			
			for(Entry<String, String> entry : section.getValue().entrySet()) {
				
				logger.info(entry.getKey() + "=" + entry.getValue());				
			}
		}
			
		logger.info("=============== END ================");		
	}
	
	/**
	 * With createIfNotExists false this returns null for an unknown section; readers rely on that
	 * rather than on an empty map.
	 */
	private Map<String, String> getSection(String sectionName, boolean createIfNotExists) {
		
		Map<String, String> section = values.get(sectionName);
		
		if (section == null && createIfNotExists) {
			
			section = new LinkedHashMap<String, String>();
			this.values.put(sectionName, section);
		}
		
		return section;		
	}
	
	private <T> String getSectionName(Class<T> c) {
		ISettingsProvider.SettingsSection settingsSectionAnnotation =
				c.getAnnotation(ISettingsProvider.SettingsSection.class);
		
		// if annotation is present the section is labeled by the name
		// otherwise the section is labeled by the class full name
		return
				settingsSectionAnnotation != null && settingsSectionAnnotation.name() != null
				? settingsSectionAnnotation.name() 
				: c.getName();
	}

	private <T> T createSettingsInstance(Class<T> clazz) {
		try {
			// Requires an accessible no-argument constructor. Any reflection failure becomes an
			// unchecked RuntimeException, so pull and pullList fail outright instead of returning
			// a partial list.
			return clazz.newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot create instance of type '"+clazz.getName()+"'", e);
		}
	}
	/*
	 * NOTE: if fields have the same name they might be resolved and provided in
	 * an arbitrary order. As much as possible avoid having same field names in types.
	 */
	private <T> T internalPull(T settings, Class<T> type, String section) {
		
		Map<String, String> sectionFields = this.getSection(section, false);
		logger.info("providing settings to class '" + type.getName() + "' section '" + section + "'");		
		if (sectionFields == null) {
			logger.warning("providing settings to class '" + type.getName() + "' section '" + section + "' not found");
		} else {
			for (Entry<String, String> entry : sectionFields.entrySet()) {
				Reflector.FieldInfo fieldInfo = Reflector.getField(type, entry.getKey());
				if (fieldInfo == null) {
					logger.error("failed to provide settings to class '" + type.getName() + 
							"' section '" + section + "' entry name '" + entry.getKey() + ", field not found");
				} else {
					
					Object value = this.checkAndReplacevalueId(entry.getValue());
					// A null result means the "@" reference could not be resolved, so the field
					// keeps its current value.
					if (value != null) {
						try {
							this.setValueToField(settings, value, fieldInfo);	
						} catch (Exception e) {
							logger.error("failed to provide settings to class '" + type.getName() + 
									"' section '" + section + "' entry name '" + fieldInfo.name + ", exception: " + e );
						}												
					}					
				}
			}
		}
		
        return settings;
	}

	private <T> T internalPush(T settings, String section) {

        // Reads every field reported by Reflector and stores its string form. Keys already in the
        // section are overwritten, and keys with no matching field are kept.
        Class<T> type = (Class<T>)settings.getClass();
		Map<String, String> sectionFields = this.getSection(section, true);
		logger.info("acquiring settings from class '" + type.getName() + "' section '" + section + "'");
		SparseArray<FieldInfo> fields = Reflector.getAllFields(type);
		for (int fieldIdx = 0; fieldIdx < fields.size(); fieldIdx++) {
			// The sparse array is walked by position and read by key, since its keys need not be
			// contiguous.
			FieldInfo fieldInfo = fields.get(fields.keyAt(fieldIdx));
			try {
				Object value = fieldInfo.original.get(settings);
				sectionFields.put(fieldInfo.name, convertToString(value));
				logger.verbose("acquiring settings entry name '" + fieldInfo.name + "' value '" + value + "'");
			} catch (Exception e) {
				logger.error("failed to acquire settings from class '" + type.getName() + 
						"' section '" + section + "' entry name '" + fieldInfo.name + ", exception: " + e );				
			}
		}
		return settings;
	}
	
	private static String convertToString(Object value) {
		// A null field becomes "", so a null String field comes back as "" after a push and pull
		// rather than as null.
		return value != null ? value.toString() : "";
	}
	
	@SuppressLint("DefaultLocale")
	/*
	 * TODO: improve conversion. Support generics
	 */
	private void setValueToField(Object obj, Object value, FieldInfo fieldInfo) throws Exception {
		
		Class<?> valueType = value == null ? null : value.getClass();		
		Class<?> fieldType = fieldInfo.type;
		if (fieldType.equals(boolean.class)) {
			if (value != null) {
				if (valueType == boolean.class) {
					fieldInfo.original.setBoolean(obj, (Boolean) value);
				} else if (valueType == Boolean.class) {
					fieldInfo.original.setBoolean(obj, (Boolean) value);
				} else if (valueType == String.class) {
					String svalue = (String)value;
					fieldInfo.original.setBoolean(obj, Boolean.parseBoolean(svalue));
				} else {
					logger.error("cannot convert from '"+valueType+" to " + fieldType);
				}
			}
		} else if (fieldType.equals(int.class)) {
			if (value != null) {
				if (valueType == int.class) {
					fieldInfo.original.setInt(obj, (Integer) value);
				} else if (valueType == Integer.class) {
					fieldInfo.original.setInt(obj, (Integer) value);
				} else if (valueType == String.class) {
					String svalue = (String)value;
					fieldInfo.original.setInt(obj, Integer.parseInt(svalue));
				} else {
					logger.error("cannot convert from '"+valueType+" to " + fieldType);
				}
			}		
		} else if (fieldType.equals(String.class)) {
			if (value != null) {
				// A resource id resolved from "@layout/x" or "@raw/x" arrives as an Integer and is
				// stored here as its decimal text.
				fieldInfo.original.set(obj, value.toString());
			}
		} else {
			throw new UnsupportedOperationException("type '"+fieldType+"' is not supported");
		}
	}
	
	/*
	 * Return the string except:
	 * 	 starting char = @ then returns the resource value (string, bool, integer, or the id for a layout, raw value)
	 *   starting char = @@ then returns the string without the starting @;
	 */
	private Object checkAndReplacevalueId(String value) {
		
		Object result = value;
		// if starting with @@ skips it and return a string with a start @
		if (value.startsWith("@@")) {
			
			// "@@home" yields "@home", which lets a literal value start with @.
			result = value.substring(1);
			
		} else if (value.startsWith("@")) { // starting with @ --> get value on basis of identifier

            String identifier = value.substring(1);

            if(!identifier.equals("")) {
			    // Only the form "type/name" is resolved. "@" alone, "@foo" and "@a/b/c" fall
			    // through and return the original text, leading "@" included.
			    String[] parts = identifier.split ("/");
			    if (parts.length == 2) {
				    String resourceType = parts[0].toLowerCase();
				    // The whole "type/name" text is passed as the name. getIdentifier accepts that
				    // form and returns 0 when no resource matches.
				    String name = identifier;
				    int definition = context.getResources().getIdentifier( name, resourceType, context.getPackageName());
				    if (definition <= 0) {
					    logger.error("failed getting resource id from identifier name '" + name + "'");
					    result = null;
				    } else {			
						try {
							if (resourceType.equals("string")) {
								result = context.getResources().getString(definition);
							} else if (resourceType.equals("bool")) {
								result = context.getResources().getBoolean(definition);
							} else if (resourceType.equals("integer")) {
								result = context.getResources().getInteger(definition);
							} else if (resourceType.equals("layout")) {
								// Layout and raw entries yield the numeric resource id itself
								// rather than its content, so they suit int or String fields.
								result = definition;
							} else if (resourceType.equals("raw")) {
								result = definition;
							} else {
								logger.fail("failed getting string from definition '" + definition + "' obtained from identifier name '" + name + "', unsupported identifier '" + resourceType + "'");
								result = null;
							}
						} catch (Exception e) {
							logger.fail("failed getting value from id '" + definition + "' obtained from identifier name '" + name + "', exception: " + e);
							result = null;
						}
				    }			
			    }
            }
		}
		return result;
	}

    /**
     * Splits a Properties key into section and entry name, and joins them back with a dot for
     * saving.
     */
    private static class PropertiesFieldInfo {
        public final String section;
        public final String name;
        public PropertiesFieldInfo(String fullname) {
            int index = fullname.lastIndexOf('.');
            if (index >= 0) {
                this.section = fullname.substring(0,index);
                this.name =  fullname.substring(index+1);
            } else {
                this.section = "";
                this.name = fullname;
            }
        }
        public PropertiesFieldInfo(String section, String name) {
            this.section = section;
            this.name = name;
        }
        @Override
        public String toString() {
            return section + "." + name;
        }
    }

	private static Properties loadPropertiesFromRawResource(Context context, int resourceName, int defaultsResourceName) throws Exception {

        // The defaults are loaded first, and the main resource is then loaded into the same
        // Properties. Because load replaces existing keys, main values override defaults, and keys
        // found only in the defaults survive.
        return defaultsResourceName <= 0
                ? loadPropertiesFromRawResource(context, resourceName)
                : fillPropertiesFromRawResource(loadPropertiesFromRawResource(context, defaultsResourceName), context, resourceName);
	}

    private static Properties loadPropertiesFromRawResource(Context context, int resourceName) throws Exception {

        return fillPropertiesFromRawResource(new Properties(), context, resourceName);
    }

    private static Properties fillPropertiesFromRawResource(Properties results, Context context, int resourceName) throws Exception {

        InputStream stream = null;

        try {
            // openRawResource throws for an unknown id, and that exception is rethrown to the
            // caller as-is.
            stream = context.getResources().openRawResource(resourceName);
            // Read the properties from the stream
            results.load( stream );
        } catch (Exception e) {
            throw e;
        } finally {
            if (stream != null) {
                // Close errors are ignored so they cannot hide a load failure or replace a good
                // result.
                try {
                    stream.close();
                } catch (Exception e) {}
            }
        }
        return results;
    }
}
