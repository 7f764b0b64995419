package com.renrovo.commons.ioc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InjectorTest {

	interface Greeter { String greet(); }

	interface Source<T> { T value(); }

	public static class Hello implements Greeter {
		public String greet() { return "hello"; }
	}

	public static class Hi implements Greeter {
		public String greet() { return "hi"; }
	}

	public static class Numbers implements Source<Integer> {
		public Integer value() { return 7; }
	}

	public static class Words implements Source<String> {
		public String value() { return "seven"; }
	}

	static final List<String> calls = new ArrayList<String>();

	public static class Base {
		@IInjector.Inject Greeter greeter = null;

		@IInjector.InjectCompleted
		private void baseReady() { calls.add("base:" + greeter.greet()); }

		@IInjector.InjectCompleted
		protected void ready() { calls.add("base ready"); }
	}

	public static class Client extends Base {
		@IInjector.Inject private Source<Integer> numbers;
		@IInjector.Inject private Source<String> words;
		@IInjector.Inject(listInjection = true) private List<Greeter> all;
		@IInjector.Inject private Greeter kept = new Hi();
		@IInjector.Inject private Plain plain;

		@Override
		@IInjector.InjectCompleted
		protected void ready() {
			calls.add("client:" + numbers.value() + "," + words.value() + "," + all.size() + "," + kept.greet() + "," + plain.greeter.greet());
		}
	}

	public static class Plain {
		@IInjector.Inject Greeter greeter;
	}

	public static class Module {
		@IInjector.Provides
		public static void PROVIDES(IInjector injector) {
			injector.bind(Greeter.class).to(Hello.class).asSingleton();
		}
	}

	@Test
	public void fillsFieldsByGenericKeysBindsSingletonsAndRunsCompletionHooksOnce() {
		calls.clear();
		IInjector injector = new Injector();
		injector.bind(Object.class).to(Module.class);
		injector.bind(Greeter.class).to(Hi.class);
		injector.bind(Greeter.class).to(Hello.class).asSingleton();
		injector.bind(new TN<Source<Integer>>() { }).to(Numbers.class);
		injector.bind(new TN<Source<String>>() { }).toInstance(new Words());

		Client client = injector.get(Client.class);

		assertEquals(Arrays.asList("base:hello", "client:7,seven,3,hello,hello"), calls);
		assertSame(client.greeter, injector.get(Greeter.class));
		assertSame(client.greeter, client.all.get(2));
		assertNotSame(client.greeter, client.all.get(1));
		assertEquals("hi", client.all.get(1).greet());
		assertEquals(7, (int) injector.get(new TN<Source<Integer>>() { }).value());
		assertNotSame(injector.get(Client.class), client);
	}
}
