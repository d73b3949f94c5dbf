package com.drateno.android.sdk.kit;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's basic settings: the properties file {@value #CONFIG_FILE} on the classpath, read once.
 */
public class YPropertiesUtils {

	public static final String CONFIG_FILE = "drateno_config.properties";

	private static YPropertiesUtils instance;

	private final Properties properties = new Properties();

	/**
	 * synchronized, so concurrent first calls build one instance and read the file only once.
	 */
	public static synchronized YPropertiesUtils getInstance() {
		if (instance == null) {
			instance = new YPropertiesUtils();
		}
		return instance;
	}

	private YPropertiesUtils() {
		// A missing file or a failed read leaves the properties empty. Every lookup then returns
		// null rather than throwing, and the read is never retried.
		try (InputStream in = YPropertiesUtils.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
			if (in != null) {
				properties.load(in);
			} else {
				YLog.e("YPropertiesUtils", CONFIG_FILE + " is not on the classpath");
			}
		} catch (IOException e) {
			YLog.e("YPropertiesUtils", "read " + CONFIG_FILE + " failed", e);
		}
	}

	/**
	 * @return the value set for the key, or null when the settings have none
	 */
	public String getBasicConfigValue(String key) {
		return properties.getProperty(key);
	}
}
