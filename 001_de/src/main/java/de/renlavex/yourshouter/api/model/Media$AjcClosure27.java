/*
 * Holds the state of the file write in Media.setFile: owner, target Media, file name and join
 * point, in that order. run ignores its args, calls Media.file_aroundBody26 to assign file, and
 * returns null.
 */
package de.renlavex.yourshouter.api.model;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class Media$AjcClosure27 extends AroundClosure
{
  public Media$AjcClosure27(Object[] args)
  {
    super(args);
  }

  public Object run(Object[] args)
  {
    Media self = (Media) state[0];
    Media media = (Media) state[1];
    String file = (String) state[2];
    JoinPoint thisJoinPoint_ShortenAspect_shortenFilename = (JoinPoint) state[3];
    Media.file_aroundBody26(self, media, file, thisJoinPoint_ShortenAspect_shortenFilename);
    return null;
  }
}
