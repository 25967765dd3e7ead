package zalleVik.businessLogic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

/**
 * The stem, synonym and lemma rules the parsers use to merge viewpoints, early aspects and themes.
 */
public class SynonetNLPProxyTest {

	@Test
	public void wordsOfOneStemAreTheSame() {
		// Case and plural endings do not matter.
		assertTrue(SynonetNLPProxy.isSameStem("Customers", "customer"));
		// Different words that share a stem count as the same.
		assertTrue(SynonetNLPProxy.isSameStem("security", "secure"));
		assertFalse(SynonetNLPProxy.isSameStem("customer", "client"));
	}

	@Test
	public void synonymsComeFromWordNet() {
		assertTrue(SynonetNLPProxy.isSynonym("customer", "client"));
		// Case and number are ignored here too.
		assertTrue(SynonetNLPProxy.isSynonym("Seller", "vendors"));
		assertFalse(SynonetNLPProxy.isSynonym("customer", "auction"));
		// a word WordNet does not know has no synonyms
		assertFalse(SynonetNLPProxy.isSynonym("zallevik", "zallevik"));
	}

	@Test
	public void lemmasFollowTheClaws7PartOfSpeech() {
		// The past tense and the infinitive reduce to one lemma through their CLAWS7 tags.
		assertTrue(SynonetNLPProxy.isSameLemma("bought", "VVD", "buy", "VVI"));
		assertTrue(SynonetNLPProxy.isSameLemma("Customers", "NN2", "customer", "NN1"));
		// no part of speech (user-made abstraction) or one WordNet has not: the word itself
		assertFalse(SynonetNLPProxy.isSameLemma("bought", "", "buy", "VVI"));
		assertFalse(SynonetNLPProxy.isSameLemma("bought", "II", "buy", null));
	}

	/** Inside the plug-in only the bundle's class loader sees lib/*.jar; the context class loader does not. */
	@Test
	public void wordNetLoadsThroughItsOwnClassLoaderAsInTheBundle() throws Exception {
		// The jar holding the dictionary's default resource configuration.
		URL dataJar = ((JarURLConnection) net.sf.extjwnl.dictionary.Dictionary.class
				.getResource(net.sf.extjwnl.dictionary.Dictionary.DEFAULT_RESOURCE_CONFIG_PATH).openConnection())
				.getJarFileURL();
		// Only the jars the proxy needs, listed as a bundle class path would list them.
		URL[] bundleClassPath = { codeSource(SynonetNLPProxy.class), codeSource(net.sf.extjwnl.dictionary.Dictionary.class),
				dataJar, codeSource(opennlp.tools.stemmer.snowball.SnowballStemmer.class),
				codeSource(org.slf4j.LoggerFactory.class),
				codeSource(com.googlecode.concurrentlinkedhashmap.ConcurrentLinkedHashMap.class) };
		Thread thread = Thread.currentThread();
		ClassLoader context = thread.getContextClassLoader();
		// The parent is the platform loader, so nothing on the test's class path is visible to
		// this loader.
		try (URLClassLoader bundle = new URLClassLoader(bundleClassPath, ClassLoader.getPlatformClassLoader())) {
			// The context loader is made just as blind, so any lookup through it would fail.
			thread.setContextClassLoader(ClassLoader.getPlatformClassLoader());
			// A distinct class from the SynonetNLPProxy this test sees, so it can only be called
			// by reflection.
			Class<?> proxy = bundle.loadClass(SynonetNLPProxy.class.getName());
			// invoke boxes the boolean result.
			assertEquals(Boolean.TRUE, proxy.getMethod("isSameLemma", String.class, String.class, String.class,
					String.class).invoke(null, "bought", "VVD", "buy", "VVI"));
		} finally {
			// The context loader is per thread. Restored so later tests on this thread see the
			// usual one.
			thread.setContextClassLoader(context);
		}
	}

	/**
	 * The jar or class folder the class was loaded from.
	 */
	private static URL codeSource(Class<?> c) {
		return c.getProtectionDomain().getCodeSource().getLocation();
	}
}
