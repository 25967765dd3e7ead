package zalleVik.businessLogic.exception;

/**
 * A failure of the business logic that the presentation layer reports to the user.
 */
public class BusinessException extends Exception {

  public BusinessException(String message){
    super(message);
  }
}
