/*
 * Loads a bundled encrypted resource, decrypts it with AES/CBC using a key and IV built in code,
 * and parses the text into a map from configuration id to a settings URL and master key pair. The
 * constructor does all of this once, in a fixed order: build the key, derive the IV from the key's
 * last two bytes, read, decrypt, then parse. getInstance creates and caches the single instance on
 * first use. If decryption fails, decrypt yields null, parsing adds nothing, and every later
 * lookup throws IllegalArgumentException.
 */
package com.renrovo.diva.presentation.instatiation.client;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

class ClientConfiguration
{
	private static final int KEY_INIT1 = 0x00000000;
	private static final int KEY_INIT2 = 0x00000001;
	
	private static final int KEY_LENGTH = 16;
	private static final int TEMP_BUFFER_SIZE = 256;
	
	private static final String RAW_RESOURCE_NAME = "res/raw/settings_spec.bin";
	private static final String CONFIGURATION_LINE_FORMAT = "\\s*(\\w+)\\s*,\\s*([^\\s,]+)\\s*,\\s*([^\\s,]+)";
	
	private static ClientConfiguration instance = null;
	
	private HashMap<String, ConfigurationPair> configurations;

	private String test;
	
	private ClientConfiguration() throws IOException
	{
		configurations = new HashMap<String, ClientConfiguration.ConfigurationPair>();
		
		//Leggo il contenuto dell'asset e lo decripto
		final byte[] key		= generateSequence(KEY_INIT1, KEY_INIT2, KEY_LENGTH);
		// The IV is seeded from the key's last two bytes, so the key must be generated first, and
		// changing KEY_INIT1 or KEY_INIT2 changes both.
		final byte[] iv			= generateSequence(key[KEY_LENGTH-2], key[KEY_LENGTH-1], KEY_LENGTH);
		final byte[] configAsBA = readConfiguration(RAW_RESOURCE_NAME);
		final String plainConfig= decrypt(key, iv, configAsBA);
		
		extractConfigurations(plainConfig);
		// Keeps the whole decrypted text, which getTest returns unchanged; it is null when
		// decryption failed.
		test = plainConfig;
	}
	
	public static ClientConfiguration getInstance() throws IOException
	{
		// If the constructor throws, instance stays null, so the next call tries the whole load
		// again.
		if(instance == null)
		{
			instance = new ClientConfiguration();
		 }
		return instance;
	}
	
	public String getTest()
	{
		return test;
	}
	
	public String[] getConfigurationKeys()
	{
		Set<String> keys = configurations.keySet();
		// The order of ids follows HashMap iteration, not the order of lines in the resource.
		return keys.toArray(new String[keys.size()]);
	}
	
	public ConfigurationPair getConfigurationFor(String configurationId) throws IllegalArgumentException
	{
		ConfigurationPair rc = configurations.get(configurationId);
		if(rc == null)
		{
			// Any id that is absent from the parsed lines throws here, including null, and so does
			// every id when decryption produced nothing.
			throw new IllegalArgumentException("Configuration key'" + configurationId + "' not found!");
		}
		return rc;
	}
	
	private void extractConfigurations(String settings) {
		Pattern pConfLine = Pattern.compile(CONFIGURATION_LINE_FORMAT);
		
		if( settings != null )
		{
			// The text is split on \n only; a trailing \r on each line is removed by trim.
			String[] lines = settings.split("\\n");
			for(String line : lines)
			{
				line = line.trim();
				
				//Salta le righe commentate
				if( line.startsWith("#") ) {continue;}
				
				// A valid line is a word id followed by two comma-separated tokens without spaces
				// or commas, so "alpha, one, two" maps "alpha" to URL "one" and key "two". Lines
				// that do not match are skipped silently, and a later line with the same id
				// replaces the earlier one.
				Matcher m = pConfLine.matcher(line);
				//Qui faccio validazione primitiva. Potrei avere righe invalide nel file
				//E saranno ignorate da questo processo.
				if(m.matches())
				{
					final String ck = m.group(1);
					final String ks = m.group(2);
					final String mk = m.group(3);
					
					configurations.put(ck, new ConfigurationPair(ks, mk));
				}
			}
			
		}
	}

	//Logica di generazione della sequenza di chiavi 
	private final byte[] generateSequence(int current, int next, int count) {
		byte[] rc = new byte[count];
		
		for( int e = 0; e < count; e++ )
		{
			// Each step adds the two previous values plus one, and int overflow wraps. With
			// current 2 and next 3, p is 6; the next step has current 6 and next 2, so p is 9.
			int p	 = current + next + 1;
			next	 = current;
			current  = p;
			
			rc[e] = byteFromInt(p);
		}
		
		return rc;
	}
	
	/**
	 * Returns the most significant non-zero byte of val, or 0 when val is 0. For example,
	 * 0x05000000 gives 0x05, 0x00001234 gives 0x12, and 9 gives 0x09.
	 */
	private final byte byteFromInt(int val) {
		byte  rc = (byte)(val >>> 24);
		byte  lt = (byte)(val >>> 16);
		byte  et = (byte)(val >>> 8);
		byte ott = (byte)val;
		
		if(rc == 0x00)
		{
			rc = (lt != 0x00 ? lt : (et != 0x00 ? et : ott));
		}
		
		return rc;
	}
	
	//Legge l'asset contenente la configurazione
	//Può generare eccezioni all' apertura del buffer, alla scrittura in memoria o alla lettura dall'asset
	private byte[] readConfiguration(String rawResourceName) throws IOException
	{
		InputStream rawInput = null;
		ByteArrayOutputStream baos = null;
		
		try
		{
			final byte[] configReadBuffer = new byte[TEMP_BUFFER_SIZE];
			baos = new ByteArrayOutputStream();
			// The resource is looked up as a class-loader path and copied in 256-byte chunks until
			// read returns -1.
			rawInput = getClass().getClassLoader().getResourceAsStream(rawResourceName);
		
			int bytesRead = 0;
			while((bytesRead = rawInput.read(configReadBuffer)) != -1)
			{
				baos.write(configReadBuffer, 0, bytesRead);
			}
		}
		catch(FileNotFoundException fnf)
		{
			// The caught exception is replaced by a new IOException with a fixed message, and the
			// original cause is not attached.
			throw new IOException("Error: Configuration descriptor not found");
		}
		catch(IOException ioe)
		{
			throw new IOException("Error: I/O Exception reading the configuration file");
		}
		finally
		{
			if(baos != null)
			{
				try
				{
					baos.close();
				}
				catch (IOException e)
				{
					throw new IOException("Error: I/O Exception reading the configuration file");
				}
			}
			if(rawInput != null)
			{
				try
				{
					rawInput.close();
				}
				catch (IOException e)
				{
					throw new IOException("Error: I/O Exception reading the configuration file");
				}
			}
		}
		
		// Closing a ByteArrayOutputStream has no effect on its contents, so toByteArray still
		// returns everything that was read.
		return baos.toByteArray();
	}
	
	//Decifra i dati con AES/CBC; in caso di errore restituisce null
	public String decrypt(byte[] key, byte[] iv, byte[] input)
	{
		String rc = null;
		
		try
		{
			SecretKeySpec ks	= new SecretKeySpec(key, "AES");
			// With PKCS5 padding, input that is not a whole number of 16-byte blocks, or that has
			// bad padding, makes doFinal throw, and the method returns null.
			Cipher dec			= Cipher.getInstance("AES/CBC/PKCS5Padding");
			IvParameterSpec vs	= new IvParameterSpec(iv);
			
			dec.init(Cipher.DECRYPT_MODE, ks, vs);
			byte[] rawOutData	= dec.doFinal(input);
			if(rawOutData == null) return rc;
			
			// The bytes are decoded with the platform default charset.
			rc = new String(rawOutData);
		}
		catch (Exception e)
		{
			rc = null;
		}
		
		return rc;
	}
	
	/**
	 * This is an inner, non-static class, so each pair belongs to the enclosing instance. Its
	 * package-private fields are read directly by D3DivaStarter in this package.
	 */
	public class ConfigurationPair
	{
		ConfigurationPair(String ks, String mk)
		{
			settingsURL	= ks;
			masterKey	= mk;
		}
		
		String settingsURL;
		String masterKey;
	}
}
