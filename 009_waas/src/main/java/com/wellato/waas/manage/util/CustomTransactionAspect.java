/*
 * Runs each method annotated with CustomTransaction inside a Spring programmatic transaction on
 * one of two injected Hibernate session factories, chosen by the annotation's name. Two mutually
 * exclusive pointcuts send non-void and void methods to separate around advice. Both pieces of
 * advice require at least one argument and a name matching one of the Globals constants, ignoring
 * case. createTransaction builds a new manager and template on every call. Exceptions from the
 * target are caught inside the callback, which marks the transaction rollback-only; the advice
 * rethrows them after the template returns. CustomTransactionStatus carries the result or
 * exception out of the anonymous callback.
 */
package com.wellato.waas.manage.util;

import com.wellato.waas.util.SystemConfig;

import org.apache.commons.lang.math.NumberUtils;
import org.apache.log4j.Logger;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Configuration;
import org.springframework.orm.hibernate3.HibernateTransactionManager;
import org.springframework.orm.hibernate3.LocalSessionFactoryBean;
import org.springframework.transaction.TransactionDefinition;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.support.DefaultTransactionDefinition;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionCallbackWithoutResult;
import org.springframework.transaction.support.TransactionTemplate;

@Configuration
@Aspect
public class CustomTransactionAspect {

	@Autowired
	private CustomSessionFactory customSessionFactory;
	
	/**
	 * Used when the annotation name equals Globals.WORKSPACE_CONFIG_GLOBAL_DB, which is also the
	 * annotation's default.
	 */
	@Qualifier("WorkspacesDBSessionFactory")
	@Autowired
	private LocalSessionFactoryBean workspacesdbSessionFactoryBean;
	
	/**
	 * Used when the annotation name equals Globals.WAAS_GLOBAL_DB.
	 */
	@Qualifier("WaaSGlobalSessionFactory")
	@Autowired
	private LocalSessionFactoryBean waasglobaldbSessionFactoryBean;
	
	private static Logger logger = Logger
			.getLogger(CustomTransactionAspect.class);

	public CustomTransactionAspect() {
	}

	/**
	 * Returns the Spring-managed bean rather than a new instance, so the advice runs with its
	 * injected session factories. CustomApplicationContextHolder must already hold the context;
	 * otherwise getApplicationContext returns null and this call throws NullPointerException.
	 */
	public static CustomTransactionAspect aspectOf() {
		return (CustomTransactionAspect) CustomApplicationContextHolder
				.getApplicationContext().getBean(CustomTransactionAspect.class);
	}



	/**
	 * Matches annotated executions whose return type is not void and binds the annotation so the
	 * advice can read its name.
	 */
	@Pointcut("@annotation(customTransaction) && !execution(void *..*.*(..))")
	public void customTransactionPointcut(CustomTransaction customTransaction) {
	}

	
	/**
	 * Matches the void counterpart of the pointcut above. Because the two pointcuts exclude each
	 * other, each annotated method gets exactly one piece of advice.
	 */
	@Pointcut("@annotation(customTransaction) && execution(void *..*.*(..))")
	public void customTransactionPointcutWithoutresult(
			CustomTransaction customTransaction) {
	}

	@Around("customTransactionPointcut(customTransaction)")
	public Object transaction(final ProceedingJoinPoint pjp,
			CustomTransaction customTransaction) throws Throwable {

		MethodSignature signature = (MethodSignature) pjp.getSignature();
		final String methodName = signature.getName();

		Object[] objects = pjp.getArgs();

		final CustomTransactionStatus transactionStatus = new CustomTransactionStatus();

		// A method with no parameters is rejected with IllegalArgumentException before any
		// transaction is opened.
		if (objects == null || objects.length < 1) {
			throw new IllegalArgumentException(
					"args length should be greater than 0: " + methodName);
		}
		Object lastObject = objects[objects.length - 1];

		// The name comparison ignores case, so "WaasGlobalDB" is accepted. Any other name is
		// rejected here, which guarantees that createTransaction finds a session factory.
		if (!(customTransaction.name().equalsIgnoreCase(
				Globals.WORKSPACE_CONFIG_GLOBAL_DB) || customTransaction
				.name().equalsIgnoreCase(Globals.WAAS_GLOBAL_DB))) {

			throw new IllegalArgumentException(
					"Last object is not instance of TenantContext: "
							+ methodName);
		}

		TransactionTemplate template = createTransaction(lastObject,
				customTransaction);
		// The callback cannot throw the checked Throwable that proceed declares, so failures are
		// recorded in transactionStatus. After setRollbackOnly the template returns normally, and
		// the manager rolls back instead of committing.
		template.execute(new TransactionCallback() {

			@Override
			public Object doInTransaction(TransactionStatus status) {
				try {
					Object retObject = pjp.proceed();

					transactionStatus.setRetObject(retObject);
					return retObject;

				} catch (Throwable e) {
					transactionStatus.setRollback(true);
					transactionStatus.setException(e);
					logger.error(e.getCause());
					logger.error(e.getMessage());
					logger.error(convertStackTraceToString(e));
					status.setRollbackOnly();
				}
				return null;
			}
		});

		// Rethrows the target's own Throwable after the rollback, so callers see the original
		// exception type rather than a Spring wrapper.
		if (transactionStatus.isRollback()) {
			throw transactionStatus.getException();
		}

		return transactionStatus.getRetObject();
	}

	@Around("customTransactionPointcutWithoutresult(customTransaction)")
	public void transactionWithVoid(final ProceedingJoinPoint pjp,
			CustomTransaction customTransaction) throws Throwable {

		MethodSignature signature = (MethodSignature) pjp.getSignature();
		final String methodName = signature.getName();

		Object[] objects = pjp.getArgs();


		if (objects == null || objects.length < 1) {
			throw new IllegalArgumentException(
					"args length should be greater than 0: " + methodName);
		}
		Object lastObject = objects[objects.length - 1];

		if (!(customTransaction.name().equalsIgnoreCase(
				Globals.WORKSPACE_CONFIG_GLOBAL_DB) || customTransaction
				.name().equalsIgnoreCase(Globals.WAAS_GLOBAL_DB))) {

			throw new IllegalArgumentException(
					"Last object is not instance of TenantContext: "
							+ methodName);
		}

		// Same steps as the non-void advice. The only difference is that there is no return value
		// to carry out of the callback.
		TransactionTemplate template = createTransaction(lastObject,
				customTransaction);

		final CustomTransactionStatus transactionStatus = new CustomTransactionStatus();

		template.execute(new TransactionCallbackWithoutResult() {
			@Override
			protected void doInTransactionWithoutResult(TransactionStatus status) {
				try {
					pjp.proceed();

				} catch (Throwable e) {
					transactionStatus.setRollback(true);
					transactionStatus.setException(e);
					logger.error(e.getCause());
					logger.error(e.getMessage());
					logger.error(convertStackTraceToString(e));
					status.setRollbackOnly();
				}
			}
		});

		if (transactionStatus.isRollback()) {
			throw transactionStatus.getException();
		}
	}

	/**
	 * Creates a new HibernateTransactionManager for the SessionFactory produced by the chosen
	 * bean. Both callers validate the name first, so one branch always assigns sessionFactory
	 * before getObject is called.
	 */
	private TransactionTemplate createTransaction(Object lastObject,
			CustomTransaction customTransaction) throws Throwable {

		String transactionName = customTransaction.name();
		
		LocalSessionFactoryBean sessionFactory = null;
		
		if (transactionName.equalsIgnoreCase(Globals.WORKSPACE_CONFIG_GLOBAL_DB)) {
			//Getting session factory for workspace db
			sessionFactory = workspacesdbSessionFactoryBean;
		} else if (transactionName.equalsIgnoreCase(Globals.WAAS_GLOBAL_DB)) {
			//Getting session factory for WaaS global db
			sessionFactory = waasglobaldbSessionFactoryBean;
		}

		HibernateTransactionManager manager = new HibernateTransactionManager();
		manager.setSessionFactory(sessionFactory.getObject());

		DefaultTransactionDefinition transactionDefinition = new DefaultTransactionDefinition();
		// With REQUIRED, a call made inside a transaction already bound to the thread for the same
		// SessionFactory joins that transaction. A failure in such an inner method then marks the
		// outer transaction rollback-only.
		transactionDefinition
				.setPropagationBehavior(TransactionDefinition.PROPAGATION_REQUIRED);

		// A missing or non-numeric TXN_ISOLATION_LEVEL falls back to REPEATABLE_READ (4). For
		// example, "2" yields READ_COMMITTED.
		int isolationLevel = NumberUtils.toInt(
				SystemConfig.get("TXN_ISOLATION_LEVEL"),
				TransactionDefinition.ISOLATION_REPEATABLE_READ);

		transactionDefinition.setIsolationLevel(isolationLevel);
		TransactionTemplate template = new TransactionTemplate(manager,
				transactionDefinition);

		return template;
	}

	/**
	 * Joins only this throwable's own frames, one per line. Frames of its causes are not included.
	 */
	private String convertStackTraceToString(Throwable e) {
		StringBuilder sb = new StringBuilder();
		for (StackTraceElement element : e.getStackTrace()) {
			sb.append(element.toString());
			sb.append("\n");
		}
		return sb.toString();
	}
}
