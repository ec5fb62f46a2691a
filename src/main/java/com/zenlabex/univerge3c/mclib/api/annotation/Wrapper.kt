package com.zenlabex.univerge3c.mclib.api.annotation

/**
 * <br/>
 * <br/>
 * If there is a web service input that consists of multiple inputs it has to be wrapped to match the
 * service's definition, for example if one of the web service's definitions is the following:
 * <br/>
 * <br/>
 * XXXInput{
 * <br/><br/>
 * private var testInput : NestedInput? <br/>
 * fun getTestValueInput(): NestedInput? <br/>
 * fun setTestValueInput(testInput: NestedInput?) <br/>
 * <br/><br/>
 * private var testOptInput : NestedInput? <br/>
 * fun getTestOptInput(): NestedInput? <br/>
 * fun setTestOptInput(testOptInput: NestedInput?) <br/>
 * }
 * <br/><br/>
 * where the NestedInput is defined as:
 * <br/><br/>
 * NestedInput{ <br/>
 * private var response : String? <br/>
 * fun getResponse(): String? <br/>
 * fun setResponse(response: String?) <br/>
 * }
 * <br/><br/>
 * This definition describes that our web service theoretically expects a soap body like this:
 * <br/><br/>
 *
 * [xmlns:p= ...]<br/>
 * <soap:Body><br/>
 *  <ns:webServiceName><br/>
 *    <ns:travel_xxxInput><br/>
 *      <p:TestValueInput xmlns="..."><br/>
 *        <Response xmlns="...">?Nested input value?</Response><br/>
 *      </p:TestValueInput><br/>
 *      <p2:TestOptionalInput xmlns:="..."><br/>
 *        <Response xmlns="...">?Nested input value?</Response><br/>
 *      </p2:TestOptionalInput><br/>
 *    </ns:travel_xxxInput><br/>
 *  </ns:webServiceName><br/>
 * </soap:Body><br/>
 * <br/><br/>
 * using this matching parameter the client can create these soap bodies with the following call:
 * <br/><br/>
 *
 * TestServiceObject.getInstance().callWebService( <br/>
 *  webServiceName, <br/>
 *  SUCCESS_CALL, <br/>
 *  FAIL_CALL, <br/>
 *  new TestInput<br/>
 *  @Wrapper("TestValueInput") <br/>
 *  NestedInput testValueInput, <br/>
 *  @Wrapper("TestOptionalInput") <br/>
 *  NestedInput testOptInput <br/>
 * )
 *
 */
@Retention(AnnotationRetention.RUNTIME)
annotation class Wrapper(val value: String)
