package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure29 extends AroundClosure
{
  public Media$AjcClosure29(Object[] args)
  {
    super(args);
  }

  /**
   * Called when shortenCopyright proceeds in setCopyright. The slot order must match the array
   * built there; the write returns null.
   */
  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String copyright = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenCopyright = (JoinPoint) state[3];
    Media.copyright_aroundBody28(self, media, copyright, thisJoinPoint_ShortenAspect_shortenCopyright);
    return null;
  }
}
